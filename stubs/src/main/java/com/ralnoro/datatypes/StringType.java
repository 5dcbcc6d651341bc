/* Stand-in for the platform type com.ralnoro.datatypes.StringType: written from the project's callers. */
package com.ralnoro.datatypes;

public class StringType {
    public static DataTypeInterface DEFAULT_INSTANCE;
}
