/* Stand-in for the platform's repository column. */
package com.ralnoro.services.information.metadata;

public interface ColumnInterface {
    ColumnAttributes getColumnAttributes();

    String getName();

    DataTableInterface getTable();
}
