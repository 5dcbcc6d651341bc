/* Stand-in for the platform type com.ralnoro.prompts.definitions.ColorDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface ColorDefinitionV2Interface {
    Object getColorProvider();

    Object getDefaultColorProvider();
}
