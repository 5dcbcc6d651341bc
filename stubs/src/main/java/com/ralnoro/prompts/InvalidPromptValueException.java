/* Stand-in for the platform type com.ralnoro.prompts.InvalidPromptValueException: a value a prompt does not accept. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class InvalidPromptValueException extends Exception {

    private static final long serialVersionUID = 1L;

    private final transient PromptDefinitionInterface promptDefinition;

    public InvalidPromptValueException(String message) {
        this(message, null);
    }

    public InvalidPromptValueException(String message, PromptDefinitionInterface promptDefinition) {
        super(message);
        this.promptDefinition = promptDefinition;
    }

    /** The prompt whose value was refused. */
    public PromptDefinitionInterface getPromptDefinition() {
        return promptDefinition;
    }
}
