/* Stand-in for the platform type com.ralnoro.prompts.definitions.DataSourceDefinitionInterface: a prompt choosing a data source. */
package com.ralnoro.prompts.definitions;

public interface DataSourceDefinitionInterface {

    /** Bit mask of the data source types offered (1 table, 2 cube, 4 relational information map, 8 OLAP information map); -1 for all. */
    long getAllowedDataSourceTypes();
}
