/* Stand-in for com.ralnoro.storage.retriever.dto.MetadataItem: a request for a data source's metadata. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

/**
 * Asks for the default listing of a data source: the columns of a table, the data items of an
 * information map, the tables of a library.
 */
public class MetadataItem implements MetadataItemInterface {
    private final DataSourceInterface dataSource;

    public MetadataItem(DataSourceInterface dataSource) {
        this.dataSource = dataSource;
    }

    public DataSourceInterface getDataSource() {
        return dataSource;
    }

    /** Always null: the default listing. */
    public ValueDataType getItemTypeToRetrieve() {
        return null;
    }
}
