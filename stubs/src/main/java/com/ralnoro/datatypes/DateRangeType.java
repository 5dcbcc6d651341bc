/* Stand-in for the platform type com.ralnoro.datatypes.DateRangeType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class DateRangeType {
    public static com.ralnoro.datatypes.DateRangeType DEFAULT_INSTANCE_DATE;

    public static com.ralnoro.datatypes.DateRangeType DEFAULT_INSTANCE_MONTH;

    public static com.ralnoro.datatypes.DateRangeType DEFAULT_INSTANCE_QUARTER;

    public static com.ralnoro.datatypes.DateRangeType DEFAULT_INSTANCE_WEEK;

    public static com.ralnoro.datatypes.DateRangeType DEFAULT_INSTANCE_YEAR;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object coerceValueFromPersistedString(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
