/* Stand-in for the platform type com.ralnoro.prompts.definitions.FileSelectionInterface: a prompt choosing a file on a server. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface FileSelectionInterface {

    /** 1 files only, 2 files and directories. */
    int getFileSelectionMode();

    List getFileTypes();

    String getLogicalServerName();
}
