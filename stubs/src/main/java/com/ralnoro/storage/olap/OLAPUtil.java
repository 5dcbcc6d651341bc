/* Stand-in for the platform type com.ralnoro.storage.olap.OLAPUtil: written from the project's callers. */
package com.ralnoro.storage.olap;

public class OLAPUtil {
    public static Object[] getTupleElementsForLevel(int p0, TupleInterface[] p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
