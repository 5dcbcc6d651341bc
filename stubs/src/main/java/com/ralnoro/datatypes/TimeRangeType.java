/* Stand-in for the platform type com.ralnoro.datatypes.TimeRangeType: ranges of times of day. */
package com.ralnoro.datatypes;

/**
 * A range of times of day {start, end}.
 */
public class TimeRangeType extends DateRangeType {

    public static final TimeRangeType DEFAULT_INSTANCE_TIME = new TimeRangeType();

    /** The same instance as {@link #DEFAULT_INSTANCE_TIME}. */
    public static final TimeRangeType DEFAULT_INSTANCE = DEFAULT_INSTANCE_TIME;

    TimeRangeType() {
        super(TimeType.DEFAULT_INSTANCE, "TimeRange");
    }
}
