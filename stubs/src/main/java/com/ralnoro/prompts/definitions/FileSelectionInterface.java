/* Stand-in for the platform type com.ralnoro.prompts.definitions.FileSelectionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface FileSelectionInterface {
    int getFileSelectionMode();

    List getFileTypes();

    String getLogicalServerName();
}
