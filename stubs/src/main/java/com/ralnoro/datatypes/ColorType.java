/* Stand-in for the platform type com.ralnoro.datatypes.ColorType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class ColorType {
    public static com.ralnoro.datatypes.ColorType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
