/* Stand-in for com.ralnoro.storage.vr.dto.WSColumnDefinition: a column of a web-service value list. */
package com.ralnoro.storage.vr.dto;

/**
 * A column of the values a web service returns: its header and whether it holds the values.
 */
public interface WSColumnDefinition {
    String getHeaderText();

    boolean isValueColumn();
}
