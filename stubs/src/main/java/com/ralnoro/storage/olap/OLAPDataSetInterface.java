/* Stand-in for the platform type com.ralnoro.storage.olap.OLAPDataSetInterface: written from the project's callers. */
package com.ralnoro.storage.olap;

public interface OLAPDataSetInterface {
    void close();

    ResultSetMetadataInterface getResultSetMetadata();
}
