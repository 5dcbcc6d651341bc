/* Stand-in for the platform type com.ralnoro.prompts.simplesqlmodel.PromptValueOperand: written from the project's callers. */
package com.ralnoro.prompts.simplesqlmodel;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;

public class PromptValueOperand implements OperandInterface, ValueOperandV2Interface {
    public PromptValueOperand() {
        
    }

    public PromptValueOperand(PromptDefinitionInterface p0) {
        
    }

    public PromptDefinitionInterface getPromptDefinition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPromptDefinition(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(Object p0) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
