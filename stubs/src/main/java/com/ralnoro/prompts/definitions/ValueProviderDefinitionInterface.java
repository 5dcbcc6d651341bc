/* Stand-in for the platform type com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface: a prompt whose values come from a value provider. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface ValueProviderDefinitionInterface {

    /** How many values a client asks for at a time, or null. */
    Object getPageSize();

    ValueProviderInterface getValueProvider();
}
