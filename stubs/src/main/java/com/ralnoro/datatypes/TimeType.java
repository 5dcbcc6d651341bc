/* Stand-in for the platform type com.ralnoro.datatypes.TimeType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class TimeType {
    public static com.ralnoro.datatypes.TimeType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
