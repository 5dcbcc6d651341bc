/* Stand-in for the platform type com.ralnoro.datatypes.YearType: the year data type. */
package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Years: a four-digit year (2024) or any date in it; the value is January 1 of the year.
 */
public class YearType extends BaseDateType {

    public static final YearType DEFAULT_INSTANCE = new YearType();

    YearType() {
        super("Year");
    }

    @Override
    Date read(String text, Locale locale) {
        if (text.matches("\\d{4}")) {
            Calendar calendar = DateText.calendar(locale);
            calendar.set(Integer.parseInt(text), Calendar.JANUARY, 1);
            return calendar.getTime();
        }
        return DateText.date(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
    }

    @Override
    String format(Object value, Locale locale) {
        if (!(value instanceof Date)) {
            return value.toString();
        }
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime((Date) value);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }
}
