/* Stand-in for the platform type com.ralnoro.storage.vr.dto.QueryItem: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class QueryItem {
    public QueryItem() {
        
    }

    public DataSource getDataSource() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getLabel() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getSortDirection() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getUniqueName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getVRConfigId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormattedValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isSearchable() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isTrimValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataSource(DataSource p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataType(ValueDataTypeEnum p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormat(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormattedValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabel(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortDirection(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTrimValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUniqueName(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setVRConfigId(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
