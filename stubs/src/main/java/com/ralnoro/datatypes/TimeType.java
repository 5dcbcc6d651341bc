/* Stand-in for the platform type com.ralnoro.datatypes.TimeType: the time-of-day data type. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of day: ISO (14:30, 14:30:15) or the locale's time formats ("2:30 PM"); the value is that
 * time on 1970-01-01 in the server's time zone.
 */
public class TimeType extends BaseDateType {

    public static final TimeType DEFAULT_INSTANCE = new TimeType();

    TimeType() {
        super("Time");
    }

    @Override
    Date read(String text, Locale locale) {
        return DateText.time(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        calendar.set(1970, Calendar.JANUARY, 1);
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Date ? DateFormat.getTimeInstance(DateFormat.MEDIUM, locale).format((Date) value) : value.toString();
    }
}
