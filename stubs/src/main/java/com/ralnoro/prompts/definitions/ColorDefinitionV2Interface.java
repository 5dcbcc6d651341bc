/* Stand-in for the platform type com.ralnoro.prompts.definitions.ColorDefinitionV2Interface: a color prompt with color lists. */
package com.ralnoro.prompts.definitions;

public interface ColorDefinitionV2Interface {

    /** The provider of the colors offered, or null. */
    Object getColorProvider();

    /** The provider of the default colors, or null. */
    Object getDefaultColorProvider();
}
