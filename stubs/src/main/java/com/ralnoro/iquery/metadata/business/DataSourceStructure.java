/* Stand-in for the structure of an information map's data source: a table or a cube. */
package com.ralnoro.iquery.metadata.business;

public enum DataSourceStructure {
    TABLE,
    CUBE;

    public boolean isOLAP() {
        return this == CUBE;
    }
}
