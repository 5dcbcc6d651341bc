/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedBaseDefinitionRange: written from the project's callers. */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.util.LocalizableString;

public interface SharedBaseDefinitionRange {
    LocalizableString getMaxLabels();

    LocalizableString getMinLabels();
}
