/* Stand-in for the platform type com.ralnoro.storage.olap.MetadataEntityInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface MetadataEntityInterface {
    String getLabel();

    String getUniqueName();
}
