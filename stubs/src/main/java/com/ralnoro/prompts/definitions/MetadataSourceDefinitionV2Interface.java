/* Stand-in for the platform type com.ralnoro.prompts.definitions.MetadataSourceDefinitionV2Interface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface MetadataSourceDefinitionV2Interface {
    Object getBaseSelectionPath();

    int getFileSelectionMode();

    Object getStartingSelectionPath();
}
