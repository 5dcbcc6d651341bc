/* Stand-in for the platform type com.ralnoro.datatypes.TimeStampType: the date-and-time data type. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates with a time: ISO (2024-03-15T14:30:00 or with a space), the locale's date-time formats,
 * or a plain date (midnight).
 */
public class TimeStampType extends BaseDateType {

    public static final TimeStampType DEFAULT_INSTANCE = new TimeStampType();

    TimeStampType() {
        super("TimeStamp");
    }

    @Override
    Date read(String text, Locale locale) {
        Date timestamp = DateText.timestamp(text, locale);
        return timestamp != null ? timestamp : DateText.date(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        // a timestamp is its own period
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Date
                ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format((Date) value)
                : value.toString();
    }
}
