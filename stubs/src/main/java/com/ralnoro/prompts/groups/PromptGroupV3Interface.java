/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupV3Interface: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.PromptHelp;

public interface PromptGroupV3Interface {
    PromptHelp getPromptHelp();
}
