/* Stand-in for the platform type com.ralnoro.text.Message: written from the project's callers. */
package com.ralnoro.text;

public class Message {
    public static Object format(String p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
