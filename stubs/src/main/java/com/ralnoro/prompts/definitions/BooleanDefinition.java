/* Stand-in for the platform type com.ralnoro.prompts.definitions.BooleanDefinition: a yes/no prompt. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.BooleanType;
import com.ralnoro.datatypes.DataTypeInterface;

public class BooleanDefinition extends PromptDefinition {

    public BooleanDefinition() {
    }

    public DataTypeInterface getPromptDataType() {
        return BooleanType.DEFAULT_INSTANCE;
    }
}
