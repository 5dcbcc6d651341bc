/* Stand-in for the platform type com.ralnoro.prompts.definitions.DataSourceDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface DataSourceDefinitionInterface {
    long getAllowedDataSourceTypes();
}
