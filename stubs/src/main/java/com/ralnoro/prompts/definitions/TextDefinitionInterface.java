/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinitionInterface: a text prompt. */
package com.ralnoro.prompts.definitions;

public interface TextDefinitionInterface {

    /** Lines shown for multi-line text; -1 when not set. */
    int getDisplayedLines();

    Object getMaskedTextEncoding();

    /** -1 when unbounded. */
    int getMaximumLength();

    /** -1 when unbounded. */
    int getMaximumLines();

    /** -1 when unbounded. */
    int getMinimumLength();

    /** The transforms applied to typed values (e.g. "upcase"), or null. */
    String getValueTransforms();

    boolean isAllowMultipleLines();

    boolean isMasked();
}
