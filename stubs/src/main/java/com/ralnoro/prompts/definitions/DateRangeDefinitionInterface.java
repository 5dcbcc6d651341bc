/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateRangeDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DateRangeDefinitionInterface {
    Object getDateType();

    Object getMaximum();

    Object getMinimum();
}
