/* Stand-in for the platform's output file prompt (com.ralnoro.prompts.definitions.OutputFileDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.OutputFileType;

public class OutputFileDefinition extends FileSelectionDefinition {

    public OutputFileDefinition() {
    }

    public DataTypeInterface getPromptDataType() {
        return OutputFileType.DEFAULT_INSTANCE;
    }
}
