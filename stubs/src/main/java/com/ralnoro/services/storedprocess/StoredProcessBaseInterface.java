/* Stand-in for the platform's stored-process service object, the common type of its versions. */
package com.ralnoro.services.storedprocess;

public interface StoredProcessBaseInterface {
}
