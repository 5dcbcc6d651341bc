/* Stand-in for the platform type com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

public interface ValueRetrieverDefinitionInterface {
    ValueRetrieverConfiguration getValueRetrieverConfiguration();
}
