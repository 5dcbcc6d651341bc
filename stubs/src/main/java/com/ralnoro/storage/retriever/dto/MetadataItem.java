/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.MetadataItem: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

public class MetadataItem {
    public MetadataItem(DataSourceInterface p0) {
        
    }
}
