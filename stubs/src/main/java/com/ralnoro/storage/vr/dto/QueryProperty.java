/* Stand-in for com.ralnoro.storage.vr.dto.QueryProperty: a named query option (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * A named option of a value query, e.g. "distinct" = "true".
 */
public class QueryProperty {
    private String name;
    private String value;

    public QueryProperty() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
