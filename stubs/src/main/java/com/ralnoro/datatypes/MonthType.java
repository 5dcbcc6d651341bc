/* Stand-in for the platform type com.ralnoro.datatypes.MonthType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class MonthType {
    public static com.ralnoro.datatypes.MonthType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
