/* Stand-in for the platform type com.ralnoro.services.information.metadata.PhysicalTableInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

import java.util.List;

public interface PhysicalTableInterface extends MetadataInterface {
    List<ColumnInterface> getColumns();

    SASLibraryInterface getLibrary();

    String getName();

    Object getPathUrl();

    Object getTableName();
}
