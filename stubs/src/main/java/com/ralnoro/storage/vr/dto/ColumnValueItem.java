/* Stand-in for the platform type com.ralnoro.storage.vr.dto.ColumnValueItem: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class ColumnValueItem {
    public ColumnValueItem() {
        
    }

    public Object getDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getLabel() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getLocale() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List getRowData() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getVRConfigId() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataType(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabel(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLocale(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setName(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRowData(List p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setVRConfigId(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
