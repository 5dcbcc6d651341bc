/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerRangeDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface IntegerRangeDefinitionInterface {
    int getMaximum();

    int getMinimum();
}
