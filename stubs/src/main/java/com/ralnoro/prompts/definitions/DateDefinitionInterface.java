/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.DateTypes;

public interface DateDefinitionInterface {
    DateTypes getDateType();

    Object getMaximum();

    Object getMinimum();
}
