/* Stand-in for the platform's file upload prompt (com.ralnoro.prompts.definitions.FileUploadDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.InputFileType;
import com.ralnoro.prompts.PromptAttributes;

import java.util.List;
import java.util.Locale;

/**
 * Adds the attributes basePathToUpload, fileSelectionMode (101 single, 102 several, 103 several
 * in order; "Single", "Multiple", "Ordered-Multiple" are accepted), FileTypes and logicalServer.
 */
public class FileUploadDefinition extends PromptDefinition implements FileUploadDefinitionInterface {

    public FileUploadDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("basePathToUpload", String.class, null, "Upload folder");
        declared.declare("fileSelectionMode", Integer.class, 101, "Selection mode");
        declared.declare("logicalServer", String.class, null, "Server");
        declared.declareHidden("FileTypes", List.class, null);
    }

    @Override
    protected void configureAttribute(String key, Object value, Locale locale) {
        if ("fileSelectionMode".equals(key) && value instanceof String && !((String) value).matches("\\d+")) {
            value = "Multiple".equals(value) ? 102 : "Ordered-Multiple".equals(value) ? 103 : 101;
        }
        super.configureAttribute(key, value, locale);
    }

    public DataTypeInterface getPromptDataType() {
        return InputFileType.DEFAULT_INSTANCE;
    }

    public Object getBasePathToUpload() {
        return attributes.get("basePathToUpload");
    }

    public int getFileSelectionMode() {
        return attributes.getInt("fileSelectionMode");
    }

    public Object getFileTypes() {
        return attributes.get("FileTypes");
    }

    public Object getLogicalServerName() {
        return attributes.get("logicalServer");
    }
}
