/* Stand-in for the platform type com.ralnoro.prompts.definitions.MetadataSourceDefinitionInterface: a prompt choosing an object of the metadata repository. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface MetadataSourceDefinitionInterface {

    /** The repository types offered (e.g. "Table", "InformationMap"). */
    List<String> getAllowedMetadataSourceTypes();
}
