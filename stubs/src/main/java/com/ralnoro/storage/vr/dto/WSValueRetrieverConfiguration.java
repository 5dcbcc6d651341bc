/* Stand-in for com.ralnoro.storage.vr.dto.WSValueRetrieverConfiguration: values from a web service. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

/**
 * Values returned by a web service, described by its columns.
 */
public interface WSValueRetrieverConfiguration {
    List<WSColumnDefinition> getWSColumnDefinitions();
}
