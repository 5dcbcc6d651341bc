/* Stand-in for the platform type com.ralnoro.datatypes.BaseDateType: the base of the single date and time data types. */
package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date kind (date, year, quarter, month, week, time, timestamp). Values are java.util.Dates in
 * the server's time zone, moved to the start of their period (a month value is the first day of
 * the month at midnight). Input is a Date, a Calendar or text the subtype can read.
 */
public abstract class BaseDateType extends AbstractDataType {

    private final String typeName;

    BaseDateType(String typeName) {
        this.typeName = typeName;
    }

    @Override
    Object convert(Object value, Locale locale) {
        Date date = null;
        if (value instanceof Date) {
            date = (Date) value;
        } else if (value instanceof Calendar) {
            date = ((Calendar) value).getTime();
        } else if (value instanceof String) {
            date = read((String) value, locale);
        }
        if (date == null) {
            throw cannotConvert(value, typeName);
        }
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime(date);
        normalize(calendar);
        return calendar.getTime();
    }

    /** The date the text names, or null. */
    abstract Date read(String text, Locale locale);

    /** Moves the calendar to the start of the value's period. */
    abstract void normalize(Calendar calendar);

    /** Sets the time of day to midnight. */
    static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
