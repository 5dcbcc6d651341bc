/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.ColumnValueItem: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import java.util.List;

public class ColumnValueItem {
    public ColumnValueItem() {
        
    }

    public ColumnValueItem(String p0, ValueDataType p1) {
        
    }

    public void addRow(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ValueDataType getDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List getRowData() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataType(ValueDataType p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabel(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLocale(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setName(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRowData(List p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setVrConfigId(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
