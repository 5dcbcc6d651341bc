/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableValueRetrieverDefinitionInterface: a prompt whose value retriever configuration can be replaced. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

public interface MutableValueRetrieverDefinitionInterface {

    ValueRetrieverConfiguration getValueRetrieverConfiguration();

    void setValueRetrieverConfiguration(ValueRetrieverConfiguration configuration);
}
