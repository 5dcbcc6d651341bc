/* Stand-in for the platform type com.ralnoro.util.ValidateArg: written from the project's callers. */
package com.ralnoro.util;

public class ValidateArg {
    public static void notNull(Object p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
