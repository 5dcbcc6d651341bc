/* Stand-in for the platform type com.ralnoro.datatypes.MonthType: the month data type. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Months: "2024-03", "03/2024", the month name and year in the locale ("March 2024", "Mar 2024")
 * or any date in the month; the value is the first day of the month.
 */
public class MonthType extends BaseDateType {

    public static final MonthType DEFAULT_INSTANCE = new MonthType();

    private static final Pattern ISO_MONTH = Pattern.compile("(\\d{4})-(\\d{1,2})");

    MonthType() {
        super("Month");
    }

    @Override
    Date read(String text, Locale locale) {
        Matcher matcher = ISO_MONTH.matcher(text);
        if (matcher.matches()) {
            int month = Integer.parseInt(matcher.group(2));
            if (month < 1 || month > 12) {
                return null;
            }
            Calendar calendar = DateText.calendar(locale);
            calendar.set(Integer.parseInt(matcher.group(1)), month - 1, 1);
            return calendar.getTime();
        }
        Date month = DateText.parse(text, Arrays.<DateFormat>asList(new SimpleDateFormat("MMMM yyyy", locale),
                new SimpleDateFormat("MMM yyyy", locale), new SimpleDateFormat("MM/yyyy", locale)));
        return month != null ? month : DateText.date(text, locale);
    }

    @Override
    void normalize(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(calendar);
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Date ? new SimpleDateFormat("MMMM yyyy", locale).format((Date) value) : value.toString();
    }
}
