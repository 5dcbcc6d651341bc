/* Stand-in for the platform type com.ralnoro.prompts.AttributeDependency: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;

public class AttributeDependency implements AttributeDependencyInterface {
    public AttributeDependency(TextDefinition p0, String p1) {
        
    }

    public AttributeDependency(PromptDefinitionInterface p0, Object p1, Object p2) {
        
    }

    public Object getCondition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ValueOperandV2Interface getElseValueOperand() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public PromptDefinitionInterface getPromptAttributeIsDependentOn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptAttributeName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getTransformName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ValueOperandV2Interface getValueOperand() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setCondition(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setElseValueOperand(ValueOperandV2Interface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueOperand(ValueOperandV2Interface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
