/* Stand-in for the platform type com.ralnoro.services.information.metadata.ColumnInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public interface ColumnInterface {
    ColumnAttributes getColumnAttributes();

    String getName();

    DataTableInterface getTable();
}
