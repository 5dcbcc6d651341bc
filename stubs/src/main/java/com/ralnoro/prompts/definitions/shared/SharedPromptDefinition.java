/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedPromptDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.util.LocalizableString;

public interface SharedPromptDefinition {
    LocalizableString getCustomErrorMessages();
}
