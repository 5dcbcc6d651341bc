/* Stand-in for com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration: values queried from a data source (second generation). */
package com.ralnoro.storage.vr.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Values queried from a data source: query items, query properties and an optional search (the
 * cascade criteria). The item and property lists start empty.
 */
public class DynamicValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    private boolean dynamicSource;
    private List metadataItems;
    private List<QueryItem> queryItems = new ArrayList<QueryItem>();
    private List<QueryProperty> queryProperties = new ArrayList<QueryProperty>();
    private Search search;

    public DynamicValueRetrieverConfiguration() {
    }

    public boolean isDynamicSource() {
        return dynamicSource;
    }

    public void setDynamicSource(boolean dynamicSource) {
        this.dynamicSource = dynamicSource;
    }

    public List getMetadataItems() {
        return metadataItems;
    }

    public void setMetadataItems(List metadataItems) {
        this.metadataItems = metadataItems;
    }

    public List<QueryItem> getQueryItems() {
        return queryItems;
    }

    public void setQueryItems(List<QueryItem> queryItems) {
        this.queryItems = queryItems;
    }

    public List<QueryProperty> getQueryProperties() {
        return queryProperties;
    }

    public void setQueryProperties(List<QueryProperty> queryProperties) {
        this.queryProperties = queryProperties;
    }

    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search) {
        this.search = search;
    }
}
