/* Stand-in for the platform type com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface DataSourceColumnDefinitionInterface {
    long getAllowedColumnTypes();

    long getAllowedDataSourceTypes();

    List getDataSources();

    boolean isAllowMultipleDataSources();
}
