/* Stand-in for the platform type com.ralnoro.prompts.definitions.FileUploadDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface FileUploadDefinitionInterface {
    Object getBasePathToUpload();

    int getFileSelectionMode();

    Object getFileTypes();

    Object getLogicalServerName();
}
