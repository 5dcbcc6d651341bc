/* Stand-in for the platform type com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public interface ValueProviderDefinitionInterface {
    Object getPageSize();

    ValueProviderInterface getValueProvider();
}
