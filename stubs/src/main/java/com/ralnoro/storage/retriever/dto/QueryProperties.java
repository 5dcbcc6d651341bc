/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.QueryProperties: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import java.util.Collection;
import java.util.Map;

public class QueryProperties {
    public QueryProperties() {
        
    }

    public static String VALUE_DISPLAYED;

    public Object getDistinct() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Collection<Object> getFilterExpressions() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Map<String,Object> getUserDefinedProperties() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDistinct(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUserDefinedProperties(Map<String,Object> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
