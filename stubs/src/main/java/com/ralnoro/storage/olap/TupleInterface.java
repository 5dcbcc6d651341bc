/* Stand-in for com.ralnoro.storage.olap.TupleInterface: a tuple of an MDX result axis. */
package com.ralnoro.storage.olap;

/**
 * A tuple: one member of each hierarchy on its axis.
 */
public interface TupleInterface {
    /** {@code count} elements from element {@code first}. */
    TupleElementInterface[] getElements(int first, int count);
}
