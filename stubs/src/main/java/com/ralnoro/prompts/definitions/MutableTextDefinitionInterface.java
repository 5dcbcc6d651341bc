/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableTextDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.util.SupportedSpecialValues;

public interface MutableTextDefinitionInterface {
    Object getPromptLabel(Object p0);

    void setSupportedSpecialValues(SupportedSpecialValues p0);

    void setValueProvider(RelationalDataItemValueProvider p0);
}
