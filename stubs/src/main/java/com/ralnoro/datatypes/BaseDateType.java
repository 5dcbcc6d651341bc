/* Stand-in for the platform type com.ralnoro.datatypes.BaseDateType: written from the project's callers. */
package com.ralnoro.datatypes;

public interface BaseDateType {
    Object coerceValueFromPersistedString(String p0);
}
