/* Stand-in for the platform type com.ralnoro.util.Strings: written from the project's callers. */
package com.ralnoro.util;

public class Strings {
    public static boolean equal(Object p0, Object p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static String replace(String p0, char[] p1, String[] p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static StringBuffer replace(StringBuffer p0, char[] p1, String[] p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static StringBuffer replace(StringBuffer p0, String p1, String p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
