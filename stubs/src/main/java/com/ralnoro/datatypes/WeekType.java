/* Stand-in for the platform type com.ralnoro.datatypes.WeekType: the week data type. */
package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Weeks, counted with the locale's calendar (first day of the week, first week of the year):
 * "2024-W10", "2024W10" or any date in the week; the value is the first day of the week.
 */
public class WeekType extends BaseDateType {

    public static final WeekType DEFAULT_INSTANCE = new WeekType();

    private static final Pattern YEAR_WEEK = Pattern.compile("(\\d{4})\\s*-?\\s*[Ww](\\d{1,2})");

    WeekType() {
        super("Week");
    }

    @Override
    Date read(String text, Locale locale) {
        Matcher matcher = YEAR_WEEK.matcher(text);
        if (matcher.matches()) {
            Calendar calendar = DateText.calendar(locale);
            try {
                calendar.setWeekDate(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                        calendar.getFirstDayOfWeek());
                return calendar.getTime();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return DateText.date(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        clearTime(calendar);
    }

    @Override
    String format(Object value, Locale locale) {
        if (!(value instanceof Date)) {
            return value.toString();
        }
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTime((Date) value);
        return String.format("%d-W%02d", calendar.getWeekYear(), calendar.get(Calendar.WEEK_OF_YEAR));
    }
}
