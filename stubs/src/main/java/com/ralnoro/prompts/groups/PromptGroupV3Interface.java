/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupV3Interface: a prompt group with help. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.PromptHelp;

public interface PromptGroupV3Interface {

    PromptHelp getPromptHelp();
}
