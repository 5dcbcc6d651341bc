/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionV3Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.PromptHelp;

public interface PromptDefinitionV3Interface {
    Object getHintPlacement();

    PromptHelp getPromptHelp();
}
