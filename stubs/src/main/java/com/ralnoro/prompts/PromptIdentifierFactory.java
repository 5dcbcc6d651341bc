/* Stand-in for the platform type com.ralnoro.prompts.PromptIdentifierFactory: written from the project's callers. */
package com.ralnoro.prompts;

public class PromptIdentifierFactory {
    public static String getPromptIdentifier(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
