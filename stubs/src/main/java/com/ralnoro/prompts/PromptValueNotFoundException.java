/* Stand-in for the platform type com.ralnoro.prompts.PromptValueNotFoundException: written from the project's callers. */
package com.ralnoro.prompts;

public class PromptValueNotFoundException extends Exception {
    public PromptValueNotFoundException(String message) {
        super(message);
    }
}
