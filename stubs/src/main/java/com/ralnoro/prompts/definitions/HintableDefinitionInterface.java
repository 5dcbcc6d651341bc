/* Stand-in for the platform type com.ralnoro.prompts.definitions.HintableDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;
import java.util.Locale;

public interface HintableDefinitionInterface {
    Object getHint(Locale p0);

    LocalizableString getHints();
}
