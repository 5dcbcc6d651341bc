/* Stand-in for the platform type com.ralnoro.datatypes.DataTypeInterface: written from the project's callers. */
package com.ralnoro.datatypes;

import java.util.Locale;

public interface DataTypeInterface {
    Object coerceValue(Object p0, Locale p1);

    Object coerceValueFromPersistedString(String p0);

    String getDisplayString(Object p0, Locale p1);
}
