/* Stand-in for the platform type com.ralnoro.text.SASFormat: a SAS format name (e.g. DATE9., TIME8., DATETIME20.) and what kind of value it shows. */
package com.ralnoro.text;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A SAS format, classified by its name: <code>[$]name[w].[d]</code>. Character formats (with $)
 * and unknown names show neither dates nor times.
 */
public class SASFormat {

    /** Name (letters, digits, underscores, not ending in a digit), optional width, optional dot and decimals. */
    private static final Pattern FORMAT = Pattern.compile("(\\$?)([A-Za-z_][A-Za-z0-9_]*?[A-Za-z_])(\\d*)(\\.\\d*)?");

    private static final Set<String> DATE_FORMATS = new HashSet<String>(Arrays.asList(
            "DATE", "DAY", "DDMMYY", "DDMMYYB", "DDMMYYC", "DDMMYYD", "DDMMYYN", "DDMMYYP", "DDMMYYS",
            "MMDDYY", "MMDDYYB", "MMDDYYC", "MMDDYYD", "MMDDYYN", "MMDDYYP", "MMDDYYS",
            "YYMMDD", "YYMMDDB", "YYMMDDC", "YYMMDDD", "YYMMDDN", "YYMMDDP", "YYMMDDS",
            "YYMM", "YYMON", "YYQ", "YYQR", "MONYY", "MONNAME", "MONTH", "QTR", "QTRR", "YEAR",
            "WEEKDATE", "WEEKDATX", "WEEKDAY", "WORDDATE", "WORDDATX", "DOWNAME", "JULDAY", "JULIAN",
            "EURDFDD", "EURDFDE", "EURDFMY", "NLDATE", "NLDATEMN", "NLDATEW", "E8601DA", "B8601DA"));

    private static final Set<String> TIME_FORMATS = new HashSet<String>(Arrays.asList(
            "TIME", "TIMEAMPM", "HHMM", "HOUR", "MMSS", "TOD", "NLTIME", "E8601TM", "B8601TM"));

    private static final Set<String> DATETIME_FORMATS = new HashSet<String>(Arrays.asList(
            "DATETIME", "DATEAMPM", "DTDATE", "DTMONYY", "DTWKDATX", "DTYEAR", "DTYYQC", "MDYAMPM",
            "NLDATM", "E8601DT", "B8601DT"));

    private final String name;

    private SASFormat(String name) {
        this.name = name;
    }

    /**
     * The format of the given specification, e.g. "DATE9." or "$CHAR20."; the locale does not
     * change the classification.
     *
     * @return the format, or null when the text is no format specification
     */
    public static SASFormat getInstance(String format, Locale locale) {
        if (format == null) {
            return null;
        }
        Matcher matcher = FORMAT.matcher(format.trim());
        if (!matcher.matches()) {
            return null;
        }
        String name = matcher.group(2).toUpperCase(Locale.ROOT);
        return new SASFormat(matcher.group(1).isEmpty() ? name : "$" + name);
    }

    /** Whether the format shows a SAS date value. */
    public boolean isDateFormat() {
        return DATE_FORMATS.contains(name);
    }

    /** Whether the format shows a SAS time value. */
    public boolean isTimeFormat() {
        return TIME_FORMATS.contains(name);
    }

    /** Whether the format shows a SAS datetime value. */
    public boolean isDateTimeFormat() {
        return DATETIME_FORMATS.contains(name);
    }
}
