/* Stand-in for com.ralnoro.storage.olap.TupleElementInterface: a member in a tuple. */
package com.ralnoro.storage.olap;

/**
 * A member in a tuple: its unique name, caption and level depth.
 */
public interface TupleElementInterface {
    String getLabel();

    int getLevelDepth();

    /** The member's unique name. */
    String getName();
}
