/* Stand-in for the platform type com.ralnoro.storage.vr.dto.WSColumnDefinition: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public interface WSColumnDefinition {
    String getHeaderText();

    boolean isValueColumn();
}
