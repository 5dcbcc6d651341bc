/* Stand-in for the platform type com.ralnoro.services.storedprocess.StoredProcessBaseInterface: written from the project's callers. */
package com.ralnoro.services.storedprocess;

public interface StoredProcessBaseInterface {
}
