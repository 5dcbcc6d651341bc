/* Stand-in for the platform type com.ralnoro.prompts.definitions.HintableDefinitionInterface: a prompt with a hint. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;

import java.util.Locale;

public interface HintableDefinitionInterface {

    Object getHint(Locale locale);

    LocalizableString getHints();
}
