/* Stand-in for the platform type com.ralnoro.prompts.definitions.MetadataSourceDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface MetadataSourceDefinitionInterface {
    List<String> getAllowedMetadataSourceTypes();
}
