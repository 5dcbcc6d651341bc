/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface IntegerDefinitionInterface {
    int getMaximum();

    int getMinimum();
}
