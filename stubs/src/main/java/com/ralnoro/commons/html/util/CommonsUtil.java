/* Stand-in for the platform type com.ralnoro.commons.html.util.CommonsUtil: written from the project's callers. */
package com.ralnoro.commons.html.util;

public class CommonsUtil {
    public static Object unquote(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
