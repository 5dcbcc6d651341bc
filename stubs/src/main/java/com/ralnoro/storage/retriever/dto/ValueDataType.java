/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.ValueDataType: written from the project's callers. */
package com.ralnoro.storage.retriever.dto;

public class ValueDataType {
    public static com.ralnoro.storage.retriever.dto.ValueDataType COLUMN_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType DATE;

    public static com.ralnoro.storage.retriever.dto.ValueDataType DOUBLE;

    public static com.ralnoro.storage.retriever.dto.ValueDataType FOLDER;

    public static com.ralnoro.storage.retriever.dto.ValueDataType HIERARCHY_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType INTEGER;

    public static com.ralnoro.storage.retriever.dto.ValueDataType LIBRARY_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType METADATA_ITEM;

    public static com.ralnoro.storage.retriever.dto.ValueDataType MISSING_VALUE;

    public static com.ralnoro.storage.retriever.dto.ValueDataType NUMBER;

    public static com.ralnoro.storage.retriever.dto.ValueDataType OLAP_DIMENSION_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType OLAP_HIERARCHY_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType OLAP_MEASURE_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType QUERY_ITEM;

    public static Object SPECIAL_VALUE;

    public static com.ralnoro.storage.retriever.dto.ValueDataType STRING;

    public static com.ralnoro.storage.retriever.dto.ValueDataType TABLE_METADATA;

    public static com.ralnoro.storage.retriever.dto.ValueDataType TIME;

    public static com.ralnoro.storage.retriever.dto.ValueDataType TIME_STAMP;

    public static com.ralnoro.storage.retriever.dto.ValueDataType VALUEITEM;
}
