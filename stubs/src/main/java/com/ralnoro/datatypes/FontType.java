/* Stand-in for the platform type com.ralnoro.datatypes.FontType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class FontType {
    public static com.ralnoro.datatypes.FontType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
