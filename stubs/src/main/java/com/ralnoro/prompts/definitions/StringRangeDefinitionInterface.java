/* Stand-in for the platform type com.ralnoro.prompts.definitions.StringRangeDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface StringRangeDefinitionInterface {
    Object getMaximum();

    int getMaximumLength();

    Object getMinimum();

    int getMinimumLength();
}
