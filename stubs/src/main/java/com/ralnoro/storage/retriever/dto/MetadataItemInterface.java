/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.MetadataItemInterface: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

public interface MetadataItemInterface {
    DataSourceInterface getDataSource();

    ValueDataType getItemTypeToRetrieve();
}
