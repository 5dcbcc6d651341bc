/* Stand-in for the platform type com.ralnoro.datatypes.DateRangeType: ranges of dates (days, years, quarters, months, weeks). */
package com.ralnoro.datatypes;

/**
 * A range of dates of one kind, as a two-element array {start, end}; each end follows the rules
 * of its date type (a month range "2024-01--2024-03" is {Jan 1, Mar 1}).
 */
public class DateRangeType extends AbstractRangeType {

    public static final DateRangeType DEFAULT_INSTANCE_DATE = new DateRangeType(DateType.DEFAULT_INSTANCE, "DateRange");

    public static final DateRangeType DEFAULT_INSTANCE_YEAR = new DateRangeType(YearType.DEFAULT_INSTANCE, "YearRange");

    public static final DateRangeType DEFAULT_INSTANCE_QUARTER = new DateRangeType(QuarterType.DEFAULT_INSTANCE, "QuarterRange");

    public static final DateRangeType DEFAULT_INSTANCE_MONTH = new DateRangeType(MonthType.DEFAULT_INSTANCE, "MonthRange");

    public static final DateRangeType DEFAULT_INSTANCE_WEEK = new DateRangeType(WeekType.DEFAULT_INSTANCE, "WeekRange");

    DateRangeType(BaseDateType endType, String typeName) {
        super(endType, typeName);
    }
}
