/* Stand-in for com.ralnoro.storage.olap.OLAPUtil: helpers for MDX results. */
package com.ralnoro.storage.olap;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for MDX results.
 */
public class OLAPUtil {
    private OLAPUtil() {
    }

    /** The elements of the tuples whose members are on the level of the given depth, in order. */
    public static TupleElementInterface[] getTupleElementsForLevel(int depth, TupleInterface[] tuples) {
        List<TupleElementInterface> found = new ArrayList<TupleElementInterface>();
        for (TupleInterface tuple : tuples) {
            for (TupleElementInterface element : tuple.getElements(0, Integer.MAX_VALUE)) {
                if (element.getLevelDepth() == depth) {
                    found.add(element);
                }
            }
        }
        return found.toArray(new TupleElementInterface[found.size()]);
    }
}
