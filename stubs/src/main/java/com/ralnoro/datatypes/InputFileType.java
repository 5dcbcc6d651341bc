/* Stand-in for the platform type com.ralnoro.datatypes.InputFileType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class InputFileType {
    public static com.ralnoro.datatypes.InputFileType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
