/* Stand-in for the platform type com.ralnoro.prompts.FindPromptValuesByPromptDefinitionIDVisitor: finds the prompt with a given id among prompt values. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** Passed to {@link PromptValuesInterface#acceptPromptValuesVisitor}; keeps the first prompt with the id. */
public class FindPromptValuesByPromptDefinitionIDVisitor {

    private final String promptID;
    private PromptDefinitionInterface promptDefinition;

    public FindPromptValuesByPromptDefinitionIDVisitor(String promptID) {
        this.promptID = promptID;
    }

    /** Looks at one prompt of the values. */
    public void visit(PromptDefinitionInterface definition) {
        if (promptDefinition == null && promptID != null && promptID.equals(definition.getPromptID())) {
            promptDefinition = definition;
        }
    }

    /** The prompt found, or null. */
    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }
}
