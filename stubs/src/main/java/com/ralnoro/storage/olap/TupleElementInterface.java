/* Stand-in for the platform type com.ralnoro.storage.olap.TupleElementInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface TupleElementInterface {
    Object getLabel();

    int getLevelDepth();

    Object getName();
}
