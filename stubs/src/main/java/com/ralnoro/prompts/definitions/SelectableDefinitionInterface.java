/* Stand-in for the platform type com.ralnoro.prompts.definitions.SelectableDefinitionInterface: a prompt whose values are chosen, one or several. */
package com.ralnoro.prompts.definitions;

public interface SelectableDefinitionInterface {

    /** The most values the prompt takes (1 for a single value). */
    int getMaximumValueCount();

    int getMinimumValueCount();

    /** 300 single value, 301 several values, 302 several values in order. */
    int getSelectionType();
}
