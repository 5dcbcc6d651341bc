/* Stand-in for the platform type com.ralnoro.prompts.script.PromptAction: written from the project's callers. */
package com.ralnoro.prompts.script;

public class PromptAction {
    public static Object valueOf(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
