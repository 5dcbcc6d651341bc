/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionInterface: a date range prompt. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.DateTypes;

public interface DateRangeDefinitionInterface {

    DateTypes getDateType();

    Object getMaximum();

    Object getMinimum();
}
