/* Stand-in for com.ralnoro.storage.retriever.dto.ColumnValueItem: one column of retrieved values. */
package com.ralnoro.storage.retriever.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A named column of values, one entry per row, as the retrievers return it. Label, locale and
 * configuration id have getters because the bean goes to the Flex client as it is.
 */
public class ColumnValueItem {
    private String name;
    private String label;
    private ValueDataType dataType;
    private String locale;
    private String vrConfigId;
    private List rowData = new ArrayList();

    public ColumnValueItem() {
    }

    public ColumnValueItem(String name, ValueDataType dataType) {
        this.name = name;
        this.dataType = dataType;
    }

    @SuppressWarnings("unchecked")
    public void addRow(Object value) {
        rowData.add(value);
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

    public ValueDataType getDataType() {
        return dataType;
    }

    public void setDataType(ValueDataType dataType) {
        this.dataType = dataType;
    }

    /** The locale of the values, in the form of {@link java.util.Locale#toString()}. */
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getVrConfigId() {
        return vrConfigId;
    }

    public void setVrConfigId(String vrConfigId) {
        this.vrConfigId = vrConfigId;
    }

    public List getRowData() {
        return rowData;
    }

    public void setRowData(List rowData) {
        this.rowData = rowData == null ? new ArrayList() : rowData;
    }
}
