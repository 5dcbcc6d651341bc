/* Stand-in for the platform type com.ralnoro.datatypes.TimeStampRangeType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class TimeStampRangeType {
    public static Object DEFAULT_INSTANCE;

    public static com.ralnoro.datatypes.TimeStampRangeType DEFAULT_INSTANCE_TIMESTAMP;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
