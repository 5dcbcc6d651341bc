/* Stand-in for the platform's input file prompt (com.ralnoro.prompts.definitions.InputFileDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.InputFileType;

public class InputFileDefinition extends FileSelectionDefinition {

    public InputFileDefinition() {
    }

    public DataTypeInterface getPromptDataType() {
        return InputFileType.DEFAULT_INSTANCE;
    }
}
