/* Stand-in for com.ralnoro.storage.olap.LevelInterface: a level of an OLAP hierarchy. */
package com.ralnoro.storage.olap;

/**
 * A level of a hierarchy.
 */
public interface LevelInterface extends MetadataEntityInterface {
    /** 1 for the top level, 2 for the one below, ... */
    int getDepth();

    /**
     * The members from position {@code index} (from 0), at most {@code count} of them (all
     * remaining ones when count is 0 or less), in hierarchy order.
     */
    MemberInterface[] getMembers(int index, int count);
}
