/* Stand-in for the platform's physical table in the repository. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public interface PhysicalTableInterface extends MetadataInterface, DataTableInterface {
    List<ColumnInterface> getColumns();

    SASLibraryInterface getLibrary();

    /** The name of the table in its library, as used in SQL. */
    String getTableName();
}
