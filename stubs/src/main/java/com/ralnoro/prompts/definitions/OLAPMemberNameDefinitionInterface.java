/* Stand-in for the platform type com.ralnoro.prompts.definitions.OLAPMemberNameDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.models.datasources.DataSourceInterface;

public interface OLAPMemberNameDefinitionInterface {
    DataSourceInterface getDataSource();
}
