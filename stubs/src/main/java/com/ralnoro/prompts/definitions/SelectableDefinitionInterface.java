/* Stand-in for the platform type com.ralnoro.prompts.definitions.SelectableDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface SelectableDefinitionInterface {
    int getMaximumValueCount();

    int getMinimumValueCount();

    int getSelectionType();
}
