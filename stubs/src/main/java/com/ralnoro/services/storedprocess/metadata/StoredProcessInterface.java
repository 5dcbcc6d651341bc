/* Stand-in for the platform's stored process in the repository. */
package com.ralnoro.services.storedprocess.metadata;

public interface StoredProcessInterface {
    /** The stored process as a service object, a {@code services.storedprocess.StoredProcessInterface}. */
    Object newServiceObject();
}
