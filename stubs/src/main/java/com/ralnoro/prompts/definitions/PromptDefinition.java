/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;

public interface PromptDefinition {
    LocalizableString getCustomErrorMessages();
}
