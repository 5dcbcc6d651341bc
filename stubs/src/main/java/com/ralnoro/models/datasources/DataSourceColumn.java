/* Stand-in for the platform's data-source column value: a column of a table or information map, as the value of a data-source column prompt. */
package com.ralnoro.models.datasources;

public class DataSourceColumn {
    private final DataSourceInterface dataSource;
    private final String columnName;

    public DataSourceColumn(DataSourceInterface dataSource, String columnName) {
        this.dataSource = dataSource;
        this.columnName = columnName;
    }

    public DataSourceInterface getDataSource() {
        return dataSource;
    }

    public String getColumnName() {
        return columnName;
    }
}
