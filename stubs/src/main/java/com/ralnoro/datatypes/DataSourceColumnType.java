/* Stand-in for the platform type com.ralnoro.datatypes.DataSourceColumnType: the data type of a column of a data source. */
package com.ralnoro.datatypes;

import com.ralnoro.models.datasources.DataSourceColumn;
import com.ralnoro.models.datasources.DataSourceInterface;

import java.util.Locale;

/**
 * A column of a table or information map, from "data source path/column", e.g.
 * "/Shared Data/Tables/CLASS(Table)/Name". A column object passes unchanged.
 */
public class DataSourceColumnType extends AbstractDataType {

    public static final DataSourceColumnType DEFAULT_INSTANCE = new DataSourceColumnType();

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof DataSourceColumn) {
            return value;
        }
        String text = value.toString();
        int slash = text.lastIndexOf('/');
        if (slash > 0 && slash < text.length() - 1 && text.charAt(slash - 1) == ')') {
            DataSourceInterface dataSource = DataSourceType.dataSource(text.substring(0, slash));
            if (dataSource != null) {
                return new DataSourceColumn(dataSource, text.substring(slash + 1));
            }
        }
        throw cannotConvert(value, "DataSourceColumn");
    }

    @Override
    String format(Object value, Locale locale) {
        if (value instanceof DataSourceColumn) {
            DataSourceColumn column = (DataSourceColumn) value;
            return column.getDataSource().getDataSourceLocation() + "/" + column.getColumnName();
        }
        return value.toString();
    }
}
