/* Stand-in for the platform type com.ralnoro.prompts.PromptValueNotFoundException: a value asked for a prompt the values do not hold. */
package com.ralnoro.prompts;

public class PromptValueNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PromptValueNotFoundException(String message) {
        super(message);
    }
}
