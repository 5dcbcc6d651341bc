/* Stand-in for the platform type com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

public interface ValueRetrieverConfiguration {
    boolean isDynamicSource();
}
