/* Stand-in for com.ralnoro.storage.olap.ResultSetMetadataInterface: the axes of an MDX result. */
package com.ralnoro.storage.olap;

/**
 * The axes of an MDX result (axis 0 is COLUMNS) and their tuples.
 */
public interface ResultSetMetadataInterface {
    /** {@code count} axes from axis {@code first}. */
    AxisInterface[] getAxes(int first, int count);

    /** The tuples of an axis from {@code index}, at most {@code count} (all when negative). */
    TupleInterface[] getTuples(int axis, int index, int count);
}
