/* Stand-in for com.ralnoro.storage.retriever.dto.QueryItemInterface: an item whose values are queried. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

/**
 * A column, data item or OLAP item of a data source whose values are retrieved, with how they
 * are shown: label, format (applied when formatted values are asked for), trimming and sort
 * direction ("Ascending", "Descending" or "None").
 */
public interface QueryItemInterface {
    DataSourceInterface getDataSource();

    ValueDataType getDataType();

    String getFormat();

    String getLabel();

    String getSortDirection();

    boolean getTrimValues();

    String getUniqueName();

    String getVrConfigId();

    boolean isFormattedValues();

    void setDataType(ValueDataType dataType);

    void setFormat(String format);

    void setIsFormattedValues(boolean formattedValues);

    void setLabel(String label);

    void setSortDirection(String sortDirection);

    void setTrimValues(boolean trimValues);
}
