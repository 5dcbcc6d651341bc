/* Stand-in for the platform type com.ralnoro.prompts.definitions.StringRangeDefinitionInterface: a prompt for a range of texts. */
package com.ralnoro.prompts.definitions;

public interface StringRangeDefinitionInterface {

    Object getMaximum();

    /** -1 when unbounded. */
    int getMaximumLength();

    Object getMinimum();

    /** -1 when unbounded. */
    int getMinimumLength();
}
