/* Stand-in for the platform type com.ralnoro.util.DatePeriod: the period of a given kind (day, week, month…) around a date. */
package com.ralnoro.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The period of the given type that contains a date, computed in a time zone with the locale's
 * calendar (the locale decides the first day of a week). For TIME and TIMESTAMP the period is the
 * instant itself.
 */
public class DatePeriod {

    private final Date date;
    private final DateTypes periodType;
    private final Locale locale;
    private TimeZone timeZone;

    public DatePeriod(Date date, DateTypes periodType, TimeZone timeZone, Locale locale) {
        ValidateArg.notNull(date, "date");
        ValidateArg.notNull(periodType, "periodType");
        this.date = new Date(date.getTime());
        this.periodType = periodType;
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public DateTypes getPeriodType() {
        return periodType;
    }

    /** The time zone the period boundaries are computed in. */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
    }

    /** The first instant of the period. */
    public Date getStartOfPeriod() {
        return start().getTime();
    }

    /** The last instant (millisecond) of the period. */
    public Date getEndOfPeriod() {
        Calendar end = start();
        switch (periodType) {
            case YEAR:
                end.add(Calendar.YEAR, 1);
                break;
            case QUARTER:
                end.add(Calendar.MONTH, 3);
                break;
            case MONTH:
                end.add(Calendar.MONTH, 1);
                break;
            case WEEK:
                end.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case DATE:
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case HOUR:
                end.add(Calendar.HOUR_OF_DAY, 1);
                break;
            case MINUTE:
                end.add(Calendar.MINUTE, 1);
                break;
            default:
                return end.getTime();
        }
        end.add(Calendar.MILLISECOND, -1);
        return end.getTime();
    }

    private Calendar start() {
        Calendar calendar = Calendar.getInstance(timeZone, locale);
        calendar.setTime(date);
        switch (periodType) {
            case YEAR:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                clearTime(calendar);
                break;
            case QUARTER:
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                clearTime(calendar);
                break;
            case MONTH:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                clearTime(calendar);
                break;
            case WEEK:
                int back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
                calendar.add(Calendar.DAY_OF_MONTH, -back);
                clearTime(calendar);
                break;
            case DATE:
                clearTime(calendar);
                break;
            case HOUR:
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                break;
            case MINUTE:
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                break;
            default:
                break;
        }
        return calendar;
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
