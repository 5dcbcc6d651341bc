/* Stand-in for com.ralnoro.storage.vr.dto.QueryItem: a query item bean (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * A column or data item of a data source whose values are retrieved, with how they are shown.
 */
public class QueryItem {
    private DataSource dataSource;
    private String uniqueName;
    private String label;
    private ValueDataTypeEnum dataType;
    private String format;
    private boolean formattedValues;
    private boolean trimValues;
    private String sortDirection;
    private String vrConfigId;

    public QueryItem() {
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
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

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public boolean isFormattedValues() {
        return formattedValues;
    }

    public void setFormattedValues(boolean formattedValues) {
        this.formattedValues = formattedValues;
    }

    public boolean isTrimValues() {
        return trimValues;
    }

    public void setTrimValues(boolean trimValues) {
        this.trimValues = trimValues;
    }

    public String getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public String getVRConfigId() {
        return vrConfigId;
    }

    public void setVRConfigId(String vrConfigId) {
        this.vrConfigId = vrConfigId;
    }

    /** Every query item can be searched. */
    public boolean isSearchable() {
        return true;
    }
}
