/* Stand-in for the platform type com.ralnoro.datatypes.TimeRangeType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class TimeRangeType {
    public static Object DEFAULT_INSTANCE;

    public static com.ralnoro.datatypes.TimeRangeType DEFAULT_INSTANCE_TIME;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
