/* Stand-in for the platform's repository object interface. */
package com.ralnoro.services.information.metadata;

public interface MetadataInterface {
    /** The object as the repository stores it (the stand-in's entities, or the JSON entry). */
    Object getRepositoryEntity();
}
