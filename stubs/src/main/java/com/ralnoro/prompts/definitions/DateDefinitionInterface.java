/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionInterface: a date prompt. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.DateTypes;

public interface DateDefinitionInterface {

    DateTypes getDateType();

    /** The latest date accepted (never null). */
    Object getMaximum();

    /** The earliest date accepted (never null). */
    Object getMinimum();
}
