/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface TextDefinitionInterface {
    int getDisplayedLines();

    Object getMaskedTextEncoding();

    int getMaximumLength();

    int getMaximumLines();

    int getMinimumLength();

    String getValueTransforms();

    boolean isAllowMultipleLines();

    boolean isMasked();
}
