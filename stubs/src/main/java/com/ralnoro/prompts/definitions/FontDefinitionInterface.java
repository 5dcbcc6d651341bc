/* Stand-in for the platform type com.ralnoro.prompts.definitions.FontDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface FontDefinitionInterface {
    int getFontPromptType();

    Object getMaximumFontSize();

    Object getMinimumFontSize();
}
