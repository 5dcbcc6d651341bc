/* Stand-in for com.ralnoro.storage.vr.dto.ColumnValueItem: one column of values (second generation). */
package com.ralnoro.storage.vr.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A named column of values, one entry per row, in one locale (as {@link java.util.Locale#toString()}).
 */
public class ColumnValueItem {
    private String name;
    private String label;
    private ValueDataTypeEnum dataType;
    private String locale;
    private String vrConfigId;
    private List rowData = new ArrayList();

    public ColumnValueItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ValueDataTypeEnum getDataType() {
        return dataType;
    }

    public void setDataType(ValueDataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getVRConfigId() {
        return vrConfigId;
    }

    public void setVRConfigId(String vrConfigId) {
        this.vrConfigId = vrConfigId;
    }

    public List getRowData() {
        return rowData;
    }

    public void setRowData(List rowData) {
        this.rowData = rowData;
    }
}
