/* Stand-in base class of the prompt framework (com.ralnoro.prompts.definitions): a prompt choosing a file on a server. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.PromptAttributes;

import java.util.List;

/** Adds the attributes fileSelectionMode (1 files only, 2 files and directories), FileTypes and logicalServerName. */
public abstract class FileSelectionDefinition extends PromptDefinition implements FileSelectionInterface {

    protected FileSelectionDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("fileSelectionMode", Integer.class, 1, "Selection mode");
        declared.declare("logicalServerName", String.class, null, "Server");
        declared.declareHidden("FileTypes", List.class, null);
    }

    public int getFileSelectionMode() {
        return attributes.getInt("fileSelectionMode");
    }

    public List getFileTypes() {
        return (List) attributes.get("FileTypes");
    }

    public String getLogicalServerName() {
        return attributes.getString("logicalServerName");
    }
}
