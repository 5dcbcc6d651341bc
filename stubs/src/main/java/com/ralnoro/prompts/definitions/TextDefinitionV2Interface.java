/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.LocalizableString;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public interface TextDefinitionV2Interface {
    Collection<LocalizableString> getInputPatterns();

    List<String> getInputPatternsAsText(Locale p0);
}
