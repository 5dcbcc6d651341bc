/* Stand-in for the platform type com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface: a prompt whose values come from a value retriever configuration. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

public interface ValueRetrieverDefinitionInterface {

    ValueRetrieverConfiguration getValueRetrieverConfiguration();
}
