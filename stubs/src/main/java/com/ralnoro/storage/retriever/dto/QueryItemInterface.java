/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.QueryItemInterface: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;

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

    void setDataType(ValueDataType p0);

    void setFormat(String p0);

    void setIsFormattedValues(boolean p0);

    void setLabel(String p0);

    void setSortDirection(String p0);

    void setTrimValues(boolean p0);
}
