/* Stand-in for the platform's prompt view (com.ralnoro.prompts): a prompt of a set of prompt values as a value retriever sees it. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.ArrayList;
import java.util.Collection;

/** Made by {@link DynamicPromptValueContext}: the prompt and its value in the context's values. */
public class PromptView implements PromptViewInterface {

    private final PromptDefinitionInterface promptDefinition;
    private final PromptValuesInterface promptValues;

    public PromptView(PromptDefinitionInterface promptDefinition, PromptValuesInterface promptValues) {
        this.promptDefinition = promptDefinition;
        this.promptValues = promptValues;
    }

    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }

    /** The prompt's current value, or null when the values hold none. */
    public Object getPromptValue() {
        if (promptValues == null || !promptValues.isPromptValueAvailable(promptDefinition)) {
            return null;
        }
        try {
            return promptValues.getPromptValue(promptDefinition);
        } catch (PromptValueNotFoundException e) {
            return null;
        }
    }

    /** A plain view adds no filters. */
    public Collection getPromptViewFilterExpressions() {
        return new ArrayList<Object>();
    }
}
