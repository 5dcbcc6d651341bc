/* Stand-in for com.ralnoro.storage.retriever.dto.QueryProperties: options of a value query. */
package com.ralnoro.storage.retriever.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Options of a value query: distinct rows (the default), filter expressions of the
 * information-map query engine added to the query, and free properties such as
 * {@link #VALUE_DISPLAYED}.
 */
public class QueryProperties {
    /** User-defined property: whether the value column is shown next to the labels (a Boolean). */
    public static final String VALUE_DISPLAYED = "VALUE_DISPLAYED";

    private boolean distinct = true;
    private Map<String, Object> userDefinedProperties = new HashMap<String, Object>();
    private final Collection<Object> filterExpressions = new ArrayList<Object>();

    public QueryProperties() {
    }

    public boolean getDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    /** The filter expressions; the collection can be added to. */
    public Collection<Object> getFilterExpressions() {
        return filterExpressions;
    }

    public Map<String, Object> getUserDefinedProperties() {
        return userDefinedProperties;
    }

    public void setUserDefinedProperties(Map<String, Object> properties) {
        this.userDefinedProperties = properties == null ? new HashMap<String, Object>() : properties;
    }
}
