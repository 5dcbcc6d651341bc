/* Stand-in for the platform type com.ralnoro.storage.vr.dto.QueryProperty: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class QueryProperty {
    public QueryProperty() {
        
    }

    public Object getName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
