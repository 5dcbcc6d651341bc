/* Stand-in for the platform type com.ralnoro.datatypes.ObjectType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class ObjectType {
    public static com.ralnoro.datatypes.ObjectType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
