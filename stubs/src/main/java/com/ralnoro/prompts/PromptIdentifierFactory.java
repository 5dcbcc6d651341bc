/* Stand-in for the platform type com.ralnoro.prompts.PromptIdentifierFactory: hands out unique ids for prompts, groups and models. */
package com.ralnoro.prompts;

import java.util.UUID;

public class PromptIdentifierFactory {

    private PromptIdentifierFactory() {
    }

    /** A new id that no other call returns: the prefix, an underscore and a random UUID. */
    public static String getPromptIdentifier(String prefix) {
        return (prefix == null ? "Prompt" : prefix) + "_" + UUID.randomUUID();
    }
}
