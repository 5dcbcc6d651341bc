/* Stand-in for the platform type com.ralnoro.prompts.definitions.DateDefinition: a prompt for dates, times, timestamps, months, quarters, weeks or years. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.MonthType;
import com.ralnoro.datatypes.QuarterType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.datatypes.WeekType;
import com.ralnoro.datatypes.YearType;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.util.DateTypes;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adds the attributes dateType (a {@link DateTypes}, default DATE), min and max, minMin and maxMax
 * (the outer bounds) and dateRelativity. Dates may be given as Dates or as texts the date type
 * reads ("2024-05-31"). Without min (max) the earliest (latest) date is minMin (maxMax), else
 * {@link #minimumMinimum} ({@link #maximumMaximum}).
 */
public class DateDefinition extends SelectableDefinition implements DateDefinitionInterface, DateDefinitionV2Interface,
        DateDefinitionV3Interface, MutableDateDefinitionInterface {

    /** The earliest date any date prompt accepts: 1 January 1600 (UTC). */
    public static Date minimumMinimum = utcDate(1600, Calendar.JANUARY, 1);

    /** The latest date any date prompt accepts: 31 December 9999 (UTC). */
    public static Date maximumMaximum = utcDate(9999, Calendar.DECEMBER, 31);

    public DateDefinition() {
    }

    public DateDefinition(String name) {
        super(name);
    }

    private static Date utcDate(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("dateType", DateTypes.class, DateTypes.DATE, "Date type");
        declared.declare("min", Date.class, null, "Earliest date");
        declared.declare("max", Date.class, null, "Latest date");
        declared.declare("minMin", Date.class, null, "Earliest possible date");
        declared.declare("maxMax", Date.class, null, "Latest possible date");
        declared.declare("dateRelativity", String.class, null, "Relative dates");
    }

    @Override
    protected void configureAttribute(String key, Object value, Locale locale) {
        if (value != null && !(value instanceof Date) && isDateAttribute(key)) {
            value = toDate(dataTypeOf(getDateType()), value, locale);
        }
        super.configureAttribute(key, value, locale);
    }

    static boolean isDateAttribute(String key) {
        return "min".equals(key) || "max".equals(key) || "minMin".equals(key) || "maxMax".equals(key);
    }

    /** A date from a text the date type reads, or from any value the date type accepts. */
    static Object toDate(DataTypeInterface dateType, Object value, Locale locale) {
        if (value instanceof String) {
            return dateType.coerceValueFromPersistedString((String) value);
        }
        return dateType.coerceValue(value, locale);
    }

    /** The data type of values of a date type. */
    static DataTypeInterface dataTypeOf(DateTypes dateType) {
        if (dateType == null) {
            return DateType.DEFAULT_INSTANCE;
        }
        switch (dateType) {
            case TIME:
                return TimeType.DEFAULT_INSTANCE;
            case TIMESTAMP:
            case HOUR:
            case MINUTE:
                return TimeStampType.DEFAULT_INSTANCE;
            case YEAR:
                return YearType.DEFAULT_INSTANCE;
            case QUARTER:
                return QuarterType.DEFAULT_INSTANCE;
            case MONTH:
                return MonthType.DEFAULT_INSTANCE;
            case WEEK:
                return WeekType.DEFAULT_INSTANCE;
            default:
                return DateType.DEFAULT_INSTANCE;
        }
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return dataTypeOf(getDateType());
    }

    public DateTypes getDateType() {
        Object type = attributes.get("dateType");
        return type instanceof DateTypes ? (DateTypes) type : DateTypes.DATE;
    }

    public void setDateType(DateTypes dateType) {
        attributes.set("dateType", dateType, null);
    }

    public Object getDateRelativity() {
        return attributes.get("dateRelativity");
    }

    public Date getMinMin() {
        return (Date) attributes.get("minMin");
    }

    public Date getMaxMax() {
        return (Date) attributes.get("maxMax");
    }

    public Object getMinimum() {
        Object minimum = attributes.get("min");
        return minimum != null ? minimum : getMinMin() != null ? getMinMin() : minimumMinimum;
    }

    public Object getMaximum() {
        Object maximum = attributes.get("max");
        return maximum != null ? maximum : getMaxMax() != null ? getMaxMax() : maximumMaximum;
    }
}
