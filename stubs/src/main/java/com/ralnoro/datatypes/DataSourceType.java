/* Stand-in for the platform type com.ralnoro.datatypes.DataSourceType: the data type of a data source (table, cube, information map, library). */
package com.ralnoro.datatypes;

import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;

import java.util.Locale;

/**
 * A data source, from its repository path: "/…/Name(Table)" is a table (type 1), "(Cube)" a cube
 * (2), "(InformationMap)" an information map (4), "(Library)" a library (0). A data source object
 * passes unchanged.
 */
public class DataSourceType extends AbstractDataType {

    public static final DataSourceType DEFAULT_INSTANCE = new DataSourceType();

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof DataSourceInterface) {
            return value;
        }
        DataSourceInterface dataSource = dataSource(value.toString());
        if (dataSource == null) {
            throw cannotConvert(value, "DataSource");
        }
        return dataSource;
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof DataSourceInterface ? ((DataSourceInterface) value).getDataSourceLocation() : value.toString();
    }

    /** The data source at the path, or null when the path names no data source. */
    static DataSourceInterface dataSource(String path) {
        String type = RepositoryPath.type(path);
        if ("Table".equals(type)) {
            return new BaseDataSource(1, path);
        }
        if ("Cube".equals(type)) {
            return new BaseDataSource(2, path);
        }
        if ("InformationMap".equals(type)) {
            return new BaseDataSource(4, path);
        }
        if ("Library".equals(type)) {
            return new BaseDataSource(0, path);
        }
        return null;
    }
}
