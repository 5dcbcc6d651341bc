/* Stand-in for the platform type com.ralnoro.datatypes.DateType: the date (day) data type. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days: ISO (2024-03-15) or the locale's date formats; the value is the day at midnight.
 */
public class DateType extends BaseDateType {

    public static final DateType DEFAULT_INSTANCE = new DateType();

    DateType() {
        super("Date");
    }

    @Override
    Date read(String text, Locale locale) {
        return DateText.date(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        clearTime(calendar);
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Date ? DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format((Date) value) : value.toString();
    }
}
