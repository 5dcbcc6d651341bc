/* Stand-in for the platform type com.ralnoro.prompts.definitions.MetadataSourceDefinitionV2Interface: a prompt choosing repository objects under a base folder. */
package com.ralnoro.prompts.definitions;

public interface MetadataSourceDefinitionV2Interface {

    Object getBaseSelectionPath();

    /** 1 objects only, 2 objects and folders. */
    int getFileSelectionMode();

    Object getStartingSelectionPath();
}
