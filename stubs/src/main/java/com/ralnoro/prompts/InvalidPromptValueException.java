/* Stand-in for the platform type com.ralnoro.prompts.InvalidPromptValueException: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public class InvalidPromptValueException extends Exception {
    public InvalidPromptValueException(String message) {
        super(message);
    }

    public PromptDefinitionInterface getPromptDefinition() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
