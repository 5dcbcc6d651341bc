/* Stand-in for the platform's library prompt (com.ralnoro.prompts.definitions.SASLibraryDefinition): chooses a library location. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.SASLibraryLocationType;

public class SASLibraryDefinition extends PromptDefinition {

    public SASLibraryDefinition() {
    }

    public DataTypeInterface getPromptDataType() {
        return SASLibraryLocationType.DEFAULT_INSTANCE;
    }
}
