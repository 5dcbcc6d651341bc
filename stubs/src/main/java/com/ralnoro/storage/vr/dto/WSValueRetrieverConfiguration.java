/* Stand-in for the platform type com.ralnoro.storage.vr.dto.WSValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public interface WSValueRetrieverConfiguration {
    List<WSColumnDefinition> getWSColumnDefinitions();
}
