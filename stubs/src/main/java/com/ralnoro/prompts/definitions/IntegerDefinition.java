/* Stand-in for the platform type com.ralnoro.prompts.definitions.IntegerDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.util.SupportedSpecialValues;

public class IntegerDefinition implements MutableIntegerDefinitionInterface {
    public IntegerDefinition(String p0) {
        
    }

    public Object getPromptLabel(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSupportedSpecialValues(SupportedSpecialValues p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueProvider(RelationalDataItemValueProvider p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
