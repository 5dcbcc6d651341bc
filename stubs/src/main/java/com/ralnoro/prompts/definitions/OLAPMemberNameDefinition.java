/* Stand-in for the platform's OLAP member prompt (com.ralnoro.prompts.definitions.OLAPMemberNameDefinition): a prompt choosing members of a cube. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.OLAPMemberNameType;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.prompts.PromptAttributes;

/** Adds the attribute dataSource (the cube or OLAP information map); user values are not allowed by default. */
public class OLAPMemberNameDefinition extends SelectableDefinition implements OLAPMemberNameDefinitionInterface {

    public OLAPMemberNameDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("allowUserValues", Boolean.class, Boolean.FALSE, "User can type values");
        declared.declareHidden("dataSource", Object.class, null);
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return OLAPMemberNameType.DEFAULT_INSTANCE;
    }

    public DataSourceInterface getDataSource() {
        Object dataSource = attributes.get("dataSource");
        return dataSource instanceof DataSourceInterface ? (DataSourceInterface) dataSource : null;
    }
}
