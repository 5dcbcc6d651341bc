/* Stand-in for the platform type com.ralnoro.prompts.definitions.DataSourceColumnDefinitionInterface: a prompt choosing a column of a data source. */
package com.ralnoro.prompts.definitions;

import java.util.List;

public interface DataSourceColumnDefinitionInterface {

    /** Bit mask of the column types offered; -1 for all. */
    long getAllowedColumnTypes();

    /** Bit mask of the data source types offered (1 table, 2 cube, 4 relational information map, 8 OLAP information map); -1 for all. */
    long getAllowedDataSourceTypes();

    /** The data sources the columns come from. */
    List getDataSources();

    boolean isAllowMultipleDataSources();
}
