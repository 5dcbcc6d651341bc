/* Stand-in for the platform type com.ralnoro.prompts.definitions.BaseDefinitionRangeInterface: the labels of the two ends of a range prompt. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

public interface BaseDefinitionRangeInterface {

    Object getMinLabel(Locale locale);

    Object getMaxLabel(Locale locale);
}
