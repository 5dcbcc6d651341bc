/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerRangeDefinitionInterface: a prompt for a range of whole numbers. */
package com.ralnoro.prompts.definitions;

public interface IntegerRangeDefinitionInterface {

    int getMaximum();

    int getMinimum();
}
