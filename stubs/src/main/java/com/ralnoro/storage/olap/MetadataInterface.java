/* Stand-in for the platform type com.ralnoro.storage.olap.MetadataInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface MetadataInterface {
    Object getConnection();

    HierarchyInterface getHierarchy(Filter p0);

    LevelInterface getLevel(Filter p0);

    LevelInterface[] getLevels(Filter p0);
}
