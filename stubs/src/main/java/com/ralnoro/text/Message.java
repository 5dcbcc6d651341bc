/* Stand-in for the platform type com.ralnoro.text.Message: message formatting. */
package com.ralnoro.text;

import java.text.MessageFormat;

public class Message {

    private Message() {
    }

    /** Formats a {@link MessageFormat} pattern with one argument for <code>{0}</code>. */
    public static String format(String pattern, String argument) {
        return MessageFormat.format(pattern, argument);
    }
}
