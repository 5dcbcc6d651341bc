/* Stand-in for the platform type com.ralnoro.datatypes.IntegerRangeType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class IntegerRangeType {
    public static com.ralnoro.datatypes.IntegerRangeType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
