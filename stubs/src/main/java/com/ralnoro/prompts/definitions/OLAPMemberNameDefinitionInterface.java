/* Stand-in for the platform type com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface: a prompt choosing members of an OLAP cube. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.models.datasources.DataSourceInterface;

public interface OLAPMemberNameDefinitionInterface {

    /** The cube or OLAP information map the members come from, or null. */
    DataSourceInterface getDataSource();
}
