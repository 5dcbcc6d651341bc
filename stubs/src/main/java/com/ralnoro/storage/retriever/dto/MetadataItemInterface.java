/* Stand-in for com.ralnoro.storage.retriever.dto.MetadataItemInterface: a request for metadata values. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

/**
 * A data source whose metadata (libraries, tables, columns, data items, cube items) is listed,
 * and the kind of item to list (null for the data source's default listing).
 */
public interface MetadataItemInterface {
    DataSourceInterface getDataSource();

    ValueDataType getItemTypeToRetrieve();
}
