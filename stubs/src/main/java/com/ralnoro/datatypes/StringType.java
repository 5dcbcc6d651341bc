/* Stand-in for the platform type com.ralnoro.datatypes.StringType: the text data type. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text: strings are kept as given; numbers and dates become their text in the locale, other
 * values their string form.
 */
public class StringType extends AbstractDataType {

    public static final StringType DEFAULT_INSTANCE = new StringType();

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof Number) {
            return NumberFormat.getNumberInstance(locale).format(value);
        }
        if (value instanceof Date) {
            return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format((Date) value);
        }
        return value.toString();
    }

    @Override
    boolean keepsBlanks() {
        return true;
    }
}
