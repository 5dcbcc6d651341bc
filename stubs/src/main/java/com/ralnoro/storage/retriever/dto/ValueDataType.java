/* Stand-in for com.ralnoro.storage.retriever.dto.ValueDataType: the kinds of retrieved values. */
package com.ralnoro.storage.retriever.dto;

/**
 * The type of the values of a column or query item: plain data types, missing and special
 * values, and the kinds of metadata objects the metadata retriever lists.
 */
public enum ValueDataType {
    STRING, NUMBER, DOUBLE, INTEGER, DATE, TIME, TIME_STAMP, MISSING_VALUE, SPECIAL_VALUE,
    VALUEITEM, QUERY_ITEM, METADATA_ITEM, FOLDER, LIBRARY_METADATA, TABLE_METADATA, COLUMN_METADATA,
    HIERARCHY_METADATA, OLAP_DIMENSION_METADATA, OLAP_HIERARCHY_METADATA, OLAP_MEASURE_METADATA
}
