/* Stand-in for the platform type com.ralnoro.storage.olap.HierarchyInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface HierarchyInterface {
    LevelInterface[] getLevels();
}
