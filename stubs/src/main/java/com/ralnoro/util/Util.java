/* Stand-in for the platform type com.ralnoro.util.Util: written from the project's callers. */
package com.ralnoro.util;

public class Util {
    public static boolean equal(String p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
