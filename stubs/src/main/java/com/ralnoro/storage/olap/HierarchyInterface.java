/* Stand-in for com.ralnoro.storage.olap.HierarchyInterface: a hierarchy of an OLAP cube. */
package com.ralnoro.storage.olap;

/**
 * A hierarchy of a cube dimension.
 */
public interface HierarchyInterface extends MetadataEntityInterface {
    /** The levels, from the top (depth 1) down. */
    LevelInterface[] getLevels();
}
