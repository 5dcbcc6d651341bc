/* Stand-in for the platform type com.ralnoro.prompts.definitions.BaseDefinitionRangeInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.Locale;

public interface BaseDefinitionRangeInterface {
    Object getMaxLabel(Locale p0);

    Object getMinLabel(Locale p0);
}
