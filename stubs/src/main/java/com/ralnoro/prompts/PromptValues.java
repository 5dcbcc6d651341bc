/* Stand-in for the platform type com.ralnoro.prompts.PromptValues: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.util.Locale;
import java.util.Map;

public class PromptValues implements PromptValuesInterface {
    public PromptValues() {
        
    }

    public PromptValues(PromptGroupInterface p0) {
        
    }

    public void setPromptGroup(PromptGroupInterface p0, boolean p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void acceptPromptValuesVisitor(FindPromptValuesByPromptDefinitionIDVisitor p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptValueChangeListener(PromptValueChangeListener p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void clearPromptValue(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object findPromptValuesForPromptDefinition(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface p0) throws PromptValueNotFoundException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public PromptGroupInterface getPromptGroup() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptValue(PromptDefinitionInterface p0) throws PromptValueNotFoundException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Map getPromptValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isPromptValueAvailable(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isPromptValueSet(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void removePromptValueChangeListener(PromptValueChangeListener p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPromptValue(PromptDefinitionInterface p0, Object p1) throws InvalidPromptValueException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPromptValue(PromptDefinitionInterface p0, Object p1, Locale p2) throws InvalidPromptValueException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
