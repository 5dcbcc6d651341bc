/* Stand-in for the platform type com.ralnoro.services.util.Names: written from the project's callers. */
package com.ralnoro.services.util;

public class Names {
    public static void validateOMRObjectName(String p0, boolean p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
