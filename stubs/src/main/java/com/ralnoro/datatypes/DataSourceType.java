/* Stand-in for the platform type com.ralnoro.datatypes.DataSourceType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class DataSourceType {
    public static com.ralnoro.datatypes.DataSourceType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
