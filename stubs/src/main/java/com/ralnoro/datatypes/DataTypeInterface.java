/* Stand-in for the platform type com.ralnoro.datatypes.DataTypeInterface: the data type of a prompt's values. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * A prompt data type: turns what a user typed (or a value of a near type) into a value of the
 * type, and back into text.
 */
public interface DataTypeInterface {
    /**
     * The value of this type for the input, read with the locale's conventions. Null stays null;
     * missing and special values pass unchanged.
     *
     * @throws IllegalArgumentException when the input cannot be converted
     */
    Object coerceValue(Object value, Locale locale);

    /**
     * The value of a persisted (locale-independent) string: ISO dates and times, plain numbers,
     * "true"/"false", range ends joined by "--".
     *
     * @throws IllegalArgumentException when the text cannot be converted
     */
    Object coerceValueFromPersistedString(String text);

    /** The value as text for the locale. */
    String getDisplayString(Object value, Locale locale);
}
