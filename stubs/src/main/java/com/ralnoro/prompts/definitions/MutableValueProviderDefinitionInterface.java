/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableValueProviderDefinitionInterface: a prompt whose value provider can be replaced. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface MutableValueProviderDefinitionInterface {

    Object getValueProvider();

    void setValueProvider(ValueProviderInterface valueProvider);
}
