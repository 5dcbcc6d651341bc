/* Stand-in for the platform type com.ralnoro.storage.olap.ResultSetMetadataInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface ResultSetMetadataInterface {
    AxisInterface[] getAxes(int p0, int p1);

    TupleInterface[] getTuples(int p0, int p1, int p2);
}
