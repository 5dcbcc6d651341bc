/* Stand-in for the platform type com.ralnoro.datatypes.TimeStampRangeType: ranges of dates with times. */
package com.ralnoro.datatypes;

/**
 * A range of timestamps {start, end}.
 */
public class TimeStampRangeType extends DateRangeType {

    public static final TimeStampRangeType DEFAULT_INSTANCE_TIMESTAMP = new TimeStampRangeType();

    /** The same instance as {@link #DEFAULT_INSTANCE_TIMESTAMP}. */
    public static final TimeStampRangeType DEFAULT_INSTANCE = DEFAULT_INSTANCE_TIMESTAMP;

    TimeStampRangeType() {
        super(TimeStampType.DEFAULT_INSTANCE, "TimeStampRange");
    }
}
