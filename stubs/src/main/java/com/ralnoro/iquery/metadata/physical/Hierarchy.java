/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.Hierarchy: written from the project's callers. */
package com.ralnoro.iquery.metadata.physical;

public interface Hierarchy {
    String getHierarchyUniqueName();
}
