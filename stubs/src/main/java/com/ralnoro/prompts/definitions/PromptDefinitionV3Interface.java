/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinitionV3Interface: a prompt with hint placement and help. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.PromptHelp;

public interface PromptDefinitionV3Interface {

    /** HintPlacement.BOTTOM, HintPlacement.RIGHT or null. */
    Object getHintPlacement();

    PromptHelp getPromptHelp();
}
