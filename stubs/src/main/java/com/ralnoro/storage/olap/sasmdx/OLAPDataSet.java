/* Stand-in for the platform type com.ralnoro.storage.olap.sasmdx.OLAPDataSet: written from the project's callers. */
package com.ralnoro.storage.olap.sasmdx;

import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;

public class OLAPDataSet implements OLAPDataSetInterface {
    public OLAPDataSet(Object p0, String p1, int p2) {
        
    }

    public void close() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ResultSetMetadataInterface getResultSetMetadata() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
