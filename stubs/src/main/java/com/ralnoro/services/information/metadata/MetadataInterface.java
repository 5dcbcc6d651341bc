/* Stand-in for the platform type com.ralnoro.services.information.metadata.MetadataInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public interface MetadataInterface {
    Object getRepositoryEntity();
}
