/* Stand-in for the platform type com.ralnoro.util.Util: general helpers, written from the project's callers. */
package com.ralnoro.util;

public class Util {

    private Util() {
    }

    /** Null-safe, case-sensitive string equality: two nulls are equal. */
    public static boolean equal(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
