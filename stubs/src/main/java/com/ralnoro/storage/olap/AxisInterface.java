/* Stand-in for com.ralnoro.storage.olap.AxisInterface: an axis of an MDX result. */
package com.ralnoro.storage.olap;

/**
 * An axis of an MDX result.
 */
public interface AxisInterface {
    int getTupleCount();
}
