/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface MutableValueProviderDefinitionInterface {
    Object getValueProvider();

    void setValueProvider(ValueProviderInterface p0);
}
