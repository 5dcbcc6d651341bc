/* Stand-in for com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration: values queried from a data source. */
package com.ralnoro.storage.retriever;

import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Values queried from a data source: the values of query items (columns, data items, OLAP
 * items), or the metadata listed for metadata items. Both lists start empty.
 */
public class DynamicValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    private List<QueryItemInterface> queryItems = new ArrayList<QueryItemInterface>();
    private List<MetadataItemInterface> metadataItems = new ArrayList<MetadataItemInterface>();
    private QueryProperties queryProperties;

    public DynamicValueRetrieverConfiguration() {
    }

    public DynamicValueRetrieverConfiguration(List<MetadataItemInterface> metadataItems) {
        this.metadataItems = metadataItems;
    }

    public boolean isDynamic() {
        return true;
    }

    public List<MetadataItemInterface> getMetadataItems() {
        return metadataItems;
    }

    public void setMetadataItems(List<MetadataItemInterface> metadataItems) {
        this.metadataItems = metadataItems;
    }

    public List<QueryItemInterface> getQueryItems() {
        return queryItems;
    }

    public void setQueryItems(List<QueryItemInterface> queryItems) {
        this.queryItems = queryItems;
    }

    public QueryProperties getQueryProperties() {
        return queryProperties;
    }

    public void setQueryProperties(QueryProperties queryProperties) {
        this.queryProperties = queryProperties;
    }
}
