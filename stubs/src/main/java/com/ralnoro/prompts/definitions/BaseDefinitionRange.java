/* Stand-in for the platform type com.ralnoro.prompts.definitions.BaseDefinitionRange: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;

public interface BaseDefinitionRange {
    LocalizableString getMaxLabels();

    LocalizableString getMinLabels();
}
