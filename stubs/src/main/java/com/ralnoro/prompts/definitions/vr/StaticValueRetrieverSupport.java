/* Stand-in for the platform type com.ralnoro.prompts.definitions.vr.StaticValueRetrieverSupport: builds the static value retriever configuration of a prompt from a column of values. */
package com.ralnoro.prompts.definitions.vr;

import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;

/**
 * Its simple name is the "valueRetrieverClassName" option that asks the prompt factory for a
 * static value list; the option "StaticValueRetrieverConfiguration.VALUE_COLUMN" gives the values.
 */
public final class StaticValueRetrieverSupport {

    private StaticValueRetrieverSupport() {
    }

    /** A static (not dynamic) configuration whose value column is the given column. */
    public static StaticValueRetrieverConfiguration newConfiguration(Object valueColumn) {
        StaticValueRetrieverConfiguration configuration = new StaticValueRetrieverConfiguration();
        configuration.setDynamicSource(false);
        configuration.setValueColumn((ColumnValueItem) valueColumn);
        return configuration;
    }
}
