/* Stand-in for the platform type com.ralnoro.prompts.definitions.DoubleDefinitionInterface: a prompt for decimal numbers. */
package com.ralnoro.prompts.definitions;

public interface DoubleDefinitionInterface {

    /** The largest value; Double.MAX_VALUE when unbounded. */
    double getMaximum();

    Object getMaximumDecimalPlaces();

    /** The smallest value; -Double.MAX_VALUE when unbounded. */
    double getMinimum();

    Object getMinimumDecimalPlaces();
}
