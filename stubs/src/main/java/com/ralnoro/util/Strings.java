/* Stand-in for the platform type com.ralnoro.util.Strings: string helpers, written from the project's callers. */
package com.ralnoro.util;

public class Strings {

    private Strings() {
    }

    /**
     * Compares the string forms of two values.
     *
     * @param first first value, may be null
     * @param second second value, may be null
     * @param ignoreCase compare without regard to case
     * @param nullEqualsEmpty treat null like the empty string
     * @return true when both are null, or both string forms are equal under the given rules
     */
    public static boolean equal(Object first, Object second, boolean ignoreCase, boolean nullEqualsEmpty) {
        String a = first == null ? null : first.toString();
        String b = second == null ? null : second.toString();
        if (nullEqualsEmpty) {
            a = a == null ? "" : a;
            b = b == null ? "" : b;
        }
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * Replaces every occurrence of each character in {@code chars} with the string at the same index
     * of {@code replacements}; the result is never re-scanned.
     */
    public static String replace(String text, char[] chars, String[] replacements) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = -1;
            for (int j = 0; j < chars.length && index < 0; j++) {
                if (chars[j] == c) {
                    index = j;
                }
            }
            if (index >= 0) {
                sb.append(replacements[index]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces every occurrence of {@code target} in the buffer with {@code replacement}, in place.
     *
     * @return the same buffer
     */
    public static StringBuffer replace(StringBuffer buffer, String target, String replacement) {
        if (buffer == null || target == null || target.isEmpty()) {
            return buffer;
        }
        String with = replacement == null ? "" : replacement;
        int index = buffer.indexOf(target);
        while (index >= 0) {
            buffer.replace(index, index + target.length(), with);
            index = buffer.indexOf(target, index + with.length());
        }
        return buffer;
    }
}
