/* Stand-in for the platform type com.ralnoro.storage.vr.dto.ValueDataTypeEnum: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public class ValueDataTypeEnum {
    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum COLUMN_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum DATE;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum DOUBLE;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum FOLDER;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum HIERARCHY_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum INTEGER;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum LIBRARY_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum METADATA_ITEM;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum MISSING_VALUE;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum NUMBER;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum OLAP_DIMENSION_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum OLAP_HIERARCHY_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum OLAP_MEASURE_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum QUERY_ITEM;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum STRING;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum TABLE_METADATA;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum TIME;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum TIME_STAMP;

    public static com.ralnoro.storage.vr.dto.ValueDataTypeEnum VALUEITEM;
}
