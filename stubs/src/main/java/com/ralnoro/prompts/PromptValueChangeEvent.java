/* Stand-in for the platform's prompt value change event (com.ralnoro.prompts.PromptValueChangeEvent), sent by PromptValues. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class PromptValueChangeEvent implements PromptValueChangeEventInterface {

    private final PromptDefinitionInterface promptDefinition;
    private final Object oldValue;
    private final Object newValue;

    public PromptValueChangeEvent(PromptDefinitionInterface promptDefinition, Object oldValue, Object newValue) {
        this.promptDefinition = promptDefinition;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
