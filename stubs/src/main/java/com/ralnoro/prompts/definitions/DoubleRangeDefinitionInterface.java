/* Stand-in for the platform type com.ralnoro.prompts.definitions.DoubleRangeDefinitionInterface: a prompt for a range of decimal numbers. */
package com.ralnoro.prompts.definitions;

public interface DoubleRangeDefinitionInterface {

    double getMaximum();

    Object getMaximumDecimalPlaces();

    double getMinimum();

    Object getMinimumDecimalPlaces();
}
