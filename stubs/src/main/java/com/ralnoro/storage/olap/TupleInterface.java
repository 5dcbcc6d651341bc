/* Stand-in for the platform type com.ralnoro.storage.olap.TupleInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface TupleInterface {
    TupleElementInterface[] getElements(int p0, int p1);
}
