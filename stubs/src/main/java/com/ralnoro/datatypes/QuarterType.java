/* Stand-in for the platform type com.ralnoro.datatypes.QuarterType: the quarter-year data type. */
package com.ralnoro.datatypes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Quarters: "2024-Q1", "2024 Q1", "Q1 2024" (ignoring case) or any date in the quarter; the value
 * is the first day of the quarter.
 */
public class QuarterType extends BaseDateType {

    public static final QuarterType DEFAULT_INSTANCE = new QuarterType();

    private static final Pattern YEAR_FIRST = Pattern.compile("(\\d{4})\\s*-?\\s*[Qq]([1-4])");
    private static final Pattern QUARTER_FIRST = Pattern.compile("[Qq]([1-4])\\s*[-/]?\\s*(\\d{4})");

    QuarterType() {
        super("Quarter");
    }

    @Override
    Date read(String text, Locale locale) {
        Matcher yearFirst = YEAR_FIRST.matcher(text);
        if (yearFirst.matches()) {
            return start(locale, yearFirst.group(1), yearFirst.group(2));
        }
        Matcher quarterFirst = QUARTER_FIRST.matcher(text);
        if (quarterFirst.matches()) {
            return start(locale, quarterFirst.group(2), quarterFirst.group(1));
        }
        return DateText.date(text, locale);
    }

    private static Date start(Locale locale, String year, String quarter) {
        Calendar calendar = DateText.calendar(locale);
        calendar.set(Integer.parseInt(year), (Integer.parseInt(quarter) - 1) * 3, 1);
        return calendar.getTime();
    }

    @Override
    void normalize(Calendar calendar) {
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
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
        return "Q" + (calendar.get(Calendar.MONTH) / 3 + 1) + " " + calendar.get(Calendar.YEAR);
    }
}
