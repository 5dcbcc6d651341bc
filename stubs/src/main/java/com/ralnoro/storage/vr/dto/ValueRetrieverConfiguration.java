/* Stand-in for com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration: where a prompt's values come from (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * The source of a prompt's values, as the form builder sends and receives it.
 */
public interface ValueRetrieverConfiguration {
    /** True when the values are queried from a data source. */
    boolean isDynamicSource();
}
