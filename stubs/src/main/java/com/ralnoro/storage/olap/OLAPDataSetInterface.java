/* Stand-in for com.ralnoro.storage.olap.OLAPDataSetInterface: the result of an MDX query. */
package com.ralnoro.storage.olap;

/**
 * The result of an MDX query.
 */
public interface OLAPDataSetInterface {
    void close();

    ResultSetMetadataInterface getResultSetMetadata();
}
