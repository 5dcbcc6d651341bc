/* Stand-in for the platform type com.ralnoro.services.storedprocess.metadata.StoredProcessInterface: written from the project's callers. */
package com.ralnoro.services.storedprocess.metadata;

public interface StoredProcessInterface {
    Object newServiceObject();
}
