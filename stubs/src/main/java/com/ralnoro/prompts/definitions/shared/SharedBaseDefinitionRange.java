/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedBaseDefinitionRange: a shared range prompt with its end labels (the stand-in shares ranges as plain shared prompts). */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.util.LocalizableString;

public interface SharedBaseDefinitionRange {

    LocalizableString getMaxLabels();

    LocalizableString getMinLabels();
}
