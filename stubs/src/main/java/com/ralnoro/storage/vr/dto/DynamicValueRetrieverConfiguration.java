/* Stand-in for the platform type com.ralnoro.storage.vr.dto.DynamicValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class DynamicValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    public DynamicValueRetrieverConfiguration() {
        
    }

    public Object getMetadataItems() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<QueryItem> getQueryItems() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<QueryProperty> getQueryProperties() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Search getSearch() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDynamicSource() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDynamicSource(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setMetadataItems(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQueryItems(List<QueryItem> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQueryProperties(List<QueryProperty> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSearch(Search p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
