/* Stand-in helper (no platform counterpart): reading dates and times typed in a locale or in ISO form. */
package com.ralnoro.datatypes;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Strict reading of dates and times in the server's time zone: ISO forms (2024-03-15, 14:30:00,
 * 2024-03-15T14:30:00) and the locale's short to full formats (for a timestamp also the date and
 * time formats side by side). Every reader returns null when the text does not match it
 * completely.
 */
final class DateText {

    private static final Pattern ISO_DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");
    private static final Pattern ISO_TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3}))?)?");
    private static final Pattern ISO_TIMESTAMP = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,3}))?)?");

    private static final int[] STYLES = {DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG, DateFormat.FULL};

    private DateText() {
    }

    /** A lenient-free calendar of the locale in the server's time zone, cleared. */
    static Calendar calendar(Locale locale) {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.clear();
        calendar.setLenient(false);
        return calendar;
    }

    /** A date (midnight): ISO first, then the locale's date formats. */
    static Date date(String text, Locale locale) {
        Matcher matcher = ISO_DATE.matcher(text);
        if (matcher.matches()) {
            return fields(locale, matcher, 0, 0, 0, 0);
        }
        List<DateFormat> formats = new ArrayList<DateFormat>();
        for (int style : STYLES) {
            formats.add(DateFormat.getDateInstance(style, locale));
        }
        return parse(text, formats);
    }

    /** A time of day on 1970-01-01: ISO first, then the locale's time formats. */
    static Date time(String text, Locale locale) {
        Matcher matcher = ISO_TIME.matcher(text);
        if (matcher.matches()) {
            Calendar calendar = calendar(locale);
            calendar.set(1970, Calendar.JANUARY, 1);
            return time(calendar, matcher, 1);
        }
        List<DateFormat> formats = new ArrayList<DateFormat>();
        for (int style : STYLES) {
            formats.add(DateFormat.getTimeInstance(style, locale));
        }
        return parse(text, formats);
    }

    /** A date and time: ISO first, then the locale's date-time formats. */
    static Date timestamp(String text, Locale locale) {
        Matcher matcher = ISO_TIMESTAMP.matcher(text);
        if (matcher.matches()) {
            Calendar calendar = calendar(locale);
            calendar.set(number(matcher, 1), number(matcher, 2) - 1, number(matcher, 3));
            return time(calendar, matcher, 4);
        }
        List<DateFormat> formats = new ArrayList<DateFormat>();
        for (int dateStyle : STYLES) {
            for (int timeStyle : STYLES) {
                formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale));
                DateFormat date = DateFormat.getDateInstance(dateStyle, locale);
                DateFormat time = DateFormat.getTimeInstance(timeStyle, locale);
                if (date instanceof SimpleDateFormat && time instanceof SimpleDateFormat) {
                    // the date and the time side by side, without the locale's joining text
                    formats.add(new SimpleDateFormat(((SimpleDateFormat) date).toPattern() + " "
                            + ((SimpleDateFormat) time).toPattern(), locale));
                }
            }
        }
        return parse(text, formats);
    }

    /** The first format that reads the whole text, non-leniently. */
    static Date parse(String text, List<DateFormat> formats) {
        for (DateFormat format : formats) {
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static Date fields(Locale locale, Matcher matcher, int hour, int minute, int second, int millis) {
        Calendar calendar = calendar(locale);
        calendar.set(number(matcher, 1), number(matcher, 2) - 1, number(matcher, 3), hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return valid(calendar);
    }

    private static Date time(Calendar calendar, Matcher matcher, int firstGroup) {
        calendar.set(Calendar.HOUR_OF_DAY, number(matcher, firstGroup));
        calendar.set(Calendar.MINUTE, number(matcher, firstGroup + 1));
        calendar.set(Calendar.SECOND, number(matcher, firstGroup + 2));
        String millis = matcher.group(firstGroup + 3);
        calendar.set(Calendar.MILLISECOND, millis == null ? 0 : Integer.parseInt((millis + "00").substring(0, 3)));
        return valid(calendar);
    }

    /** The calendar's time, or null when its fields are out of range (e.g. month 13). */
    private static Date valid(Calendar calendar) {
        try {
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int number(Matcher matcher, int group) {
        String text = matcher.group(group);
        return text == null ? 0 : Integer.parseInt(text);
    }
}
