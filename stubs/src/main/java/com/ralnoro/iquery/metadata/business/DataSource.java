/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSource: the table an
   information map reads. */
package com.ralnoro.iquery.metadata.business;

public class DataSource {
    private final DataSourceStructure structure;
    private final String libref;
    private final String tableName;

    /**
     * @param libref the library (schema) of the table on the workspace server, such as SALES
     * @param tableName the table, such as ORDERS
     */
    DataSource(String libref, String tableName) {
        this(DataSourceStructure.TABLE, libref, tableName);
    }

    DataSource(DataSourceStructure structure, String libref, String tableName) {
        this.structure = structure;
        this.libref = libref;
        this.tableName = tableName;
    }

    public DataSourceStructure getStructure() {
        return structure;
    }

    /** The table's library, or null for a cube. */
    public String getLibref() {
        return libref;
    }

    /** The table's name, or null for a cube. */
    public String getTableName() {
        return tableName;
    }
}
