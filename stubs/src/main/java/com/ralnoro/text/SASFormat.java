/* Stand-in for the platform type com.ralnoro.text.SASFormat: written from the project's callers. */
package com.ralnoro.text;

import java.util.Locale;

public class SASFormat {
    public static com.ralnoro.text.SASFormat getInstance(String p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDateFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDateTimeFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isTimeFormat() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
