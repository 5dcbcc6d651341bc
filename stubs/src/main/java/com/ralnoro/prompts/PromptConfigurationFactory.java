/* Stand-in for the platform type com.ralnoro.prompts.PromptConfigurationFactory: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.util.Map;

public class PromptConfigurationFactory {
    public static PromptDefinitionInterface createPrompt(Map p0, Object p1) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static PromptGroupInterface createPromptGroup(Map<String,?> p0, Object p1) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static boolean getBoolOption(String p0, Map p1, Map p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static int getIntOption(String p0, Map p1, Map p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
