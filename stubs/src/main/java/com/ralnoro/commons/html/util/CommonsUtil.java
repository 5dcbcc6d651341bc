/* Stand-in for the platform type com.ralnoro.commons.html.util.CommonsUtil: string helpers, written from the project's callers. */
package com.ralnoro.commons.html.util;

public class CommonsUtil {
    /**
     * The text without one pair of matching surrounding quotes (double or single); other text,
     * and null, as given.
     */
    public static String unquote(String text) {
        if (text != null && text.length() >= 2) {
            char first = text.charAt(0);
            if ((first == '"' || first == '\'') && text.charAt(text.length() - 1) == first) {
                return text.substring(1, text.length() - 1);
            }
        }
        return text;
    }
}
