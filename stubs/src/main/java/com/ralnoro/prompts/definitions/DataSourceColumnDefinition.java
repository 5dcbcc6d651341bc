/* Stand-in for the platform's data source column prompt (com.ralnoro.prompts.definitions.DataSourceColumnDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataSourceColumnType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.PromptAttributes;

import java.util.List;

/**
 * Adds the attributes allowedDataSourceTypes and allowedColumnTypes (bit masks, -1 for all),
 * dataSources and allowMultipleDataSources.
 */
public class DataSourceColumnDefinition extends PromptDefinition implements DataSourceColumnDefinitionInterface {

    public DataSourceColumnDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("allowedDataSourceTypes", Long.class, -1L, "Data source types");
        declared.declare("allowedColumnTypes", Long.class, -1L, "Column types");
        declared.declare("allowMultipleDataSources", Boolean.class, Boolean.FALSE, "Several data sources");
        declared.declareHidden("dataSources", List.class, null);
    }

    public DataTypeInterface getPromptDataType() {
        return DataSourceColumnType.DEFAULT_INSTANCE;
    }

    public long getAllowedDataSourceTypes() {
        return attributes.getLong("allowedDataSourceTypes");
    }

    public long getAllowedColumnTypes() {
        return attributes.getLong("allowedColumnTypes");
    }

    public List getDataSources() {
        return (List) attributes.get("dataSources");
    }

    public boolean isAllowMultipleDataSources() {
        return attributes.getBoolean("allowMultipleDataSources");
    }
}
