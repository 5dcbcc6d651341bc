/* Stand-in for the platform type com.ralnoro.datatypes.DataSourceColumnType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class DataSourceColumnType {
    public static com.ralnoro.datatypes.DataSourceColumnType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
