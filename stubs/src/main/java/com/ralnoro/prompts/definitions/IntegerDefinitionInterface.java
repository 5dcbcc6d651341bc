/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerDefinitionInterface: a prompt for whole numbers. */
package com.ralnoro.prompts.definitions;

public interface IntegerDefinitionInterface {

    /** The largest value; Integer.MAX_VALUE when unbounded. */
    int getMaximum();

    /** The smallest value; Integer.MIN_VALUE when unbounded. */
    int getMinimum();
}
