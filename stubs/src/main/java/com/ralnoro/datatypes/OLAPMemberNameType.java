/* Stand-in for the platform type com.ralnoro.datatypes.OLAPMemberNameType: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public class OLAPMemberNameType {
    public static com.ralnoro.datatypes.OLAPMemberNameType DEFAULT_INSTANCE;

    public Object coerceValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
