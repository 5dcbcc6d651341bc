/* Stand-in for com.ralnoro.storage.vr.dto.ValueDataTypeEnum: the kinds of retrieved values (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * The type of the values of a column or query item.
 */
public enum ValueDataTypeEnum {
    STRING, NUMBER, DOUBLE, INTEGER, DATE, TIME, TIME_STAMP, MISSING_VALUE, VALUEITEM, QUERY_ITEM,
    METADATA_ITEM, FOLDER, LIBRARY_METADATA, TABLE_METADATA, COLUMN_METADATA, HIERARCHY_METADATA,
    OLAP_DIMENSION_METADATA, OLAP_HIERARCHY_METADATA, OLAP_MEASURE_METADATA
}
