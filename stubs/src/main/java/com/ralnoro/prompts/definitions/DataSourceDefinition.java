/* Stand-in for the platform's data source prompt (com.ralnoro.prompts.definitions.DataSourceDefinition). */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataSourceType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attribute allowedDataSourceTypes (a bit mask, -1 for all). */
public class DataSourceDefinition extends PromptDefinition implements DataSourceDefinitionInterface {

    public DataSourceDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("allowedDataSourceTypes", Long.class, -1L, "Data source types");
    }

    public DataTypeInterface getPromptDataType() {
        return DataSourceType.DEFAULT_INSTANCE;
    }

    public long getAllowedDataSourceTypes() {
        return attributes.getLong("allowedDataSourceTypes");
    }
}
