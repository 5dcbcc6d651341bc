/* Stand-in for the platform type com.ralnoro.services.storedprocess.StoredProcessInterface: written from the project's callers. */
package com.ralnoro.services.storedprocess;

public interface StoredProcessInterface {
}
