/* Stand-in for the platform type com.ralnoro.util.DateTypes: written from the project's callers. */
package com.ralnoro.util;

public class DateTypes {
    public static Object DATE;

    public static com.ralnoro.util.DateTypes HOUR;

    public static com.ralnoro.util.DateTypes MINUTE;

    public static com.ralnoro.util.DateTypes MONTH;

    public static com.ralnoro.util.DateTypes QUARTER;

    public static com.ralnoro.util.DateTypes TIME;

    public static com.ralnoro.util.DateTypes TIMESTAMP;

    public static com.ralnoro.util.DateTypes WEEK;

    public static com.ralnoro.util.DateTypes YEAR;
}
