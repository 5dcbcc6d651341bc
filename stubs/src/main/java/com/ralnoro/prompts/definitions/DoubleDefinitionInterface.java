/* Stand-in for the platform type com.ralnoro.prompts.definitions.DoubleDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DoubleDefinitionInterface {
    double getMaximum();

    Object getMaximumDecimalPlaces();

    double getMinimum();

    Object getMinimumDecimalPlaces();
}
