/* Stand-in for the platform type com.ralnoro.prompts.definitions.FontDefinitionInterface: a font prompt. */
package com.ralnoro.prompts.definitions;

public interface FontDefinitionInterface {

    /** 1 font family, 2 family and size, 3 all font settings. */
    int getFontPromptType();

    Object getMaximumFontSize();

    Object getMinimumFontSize();
}
