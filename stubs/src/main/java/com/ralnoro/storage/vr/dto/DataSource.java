/* Stand-in for com.ralnoro.storage.vr.dto.DataSource: a data source bean (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * A data source by type (1 table, 2 cube, 4 relational information map, 8 OLAP information map)
 * and repository location.
 */
public class DataSource {
    private String dataSourceLocation;
    private long dataSourceType;

    public DataSource() {
    }

    public String getDataSourceLocation() {
        return dataSourceLocation;
    }

    public void setDataSourceLocation(String location) {
        this.dataSourceLocation = location;
    }

    public long getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(long type) {
        this.dataSourceType = type;
    }
}
