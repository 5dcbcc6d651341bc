/* Stand-in for the platform type com.ralnoro.MissingValues: the SAS missing values a prompt value can take. */
package com.ralnoro;

import java.util.Locale;

/**
 * The missing values: {@link #Dot} is the numeric missing value (".", SQL NULL), {@link #_BLANK_}
 * the character missing value (a blank string).
 */
public enum MissingValues {
    Dot("(missing)"),
    _BLANK_("(blank)");

    private final String displayString;

    MissingValues(String displayString) {
        this.displayString = displayString;
    }

    /** The text a value list shows for the missing value (the stand-in has English texts only). */
    public static String toDisplayString(MissingValues value, Locale locale) {
        return value == null ? null : value.displayString;
    }
}
