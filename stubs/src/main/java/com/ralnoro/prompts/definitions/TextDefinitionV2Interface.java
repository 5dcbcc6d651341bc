/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinitionV2Interface: a text prompt with input patterns. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface TextDefinitionV2Interface {

    Collection<LocalizableString> getInputPatterns();

    /** The patterns as texts for the locale. */
    List<String> getInputPatternsAsText(Locale locale);
}
