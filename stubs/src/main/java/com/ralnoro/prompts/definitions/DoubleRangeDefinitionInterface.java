/* Stand-in for the platform type com.ralnoro.prompts.definitions.DoubleRangeDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DoubleRangeDefinitionInterface {
    double getMaximum();

    Object getMaximumDecimalPlaces();

    double getMinimum();

    Object getMinimumDecimalPlaces();
}
