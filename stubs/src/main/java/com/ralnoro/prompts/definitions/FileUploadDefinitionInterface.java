/* Stand-in for the platform type com.ralnoro.prompts.definitions.FileUploadDefinitionInterface: a prompt uploading files. */
package com.ralnoro.prompts.definitions;

public interface FileUploadDefinitionInterface {

    Object getBasePathToUpload();

    /** 101 single file, 102 several files, 103 several files in order. */
    int getFileSelectionMode();

    Object getFileTypes();

    Object getLogicalServerName();
}
