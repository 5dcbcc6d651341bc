/* Stand-in for the platform type com.ralnoro.datatypes.DoubleRangeType: ranges of numbers. */
package com.ralnoro.datatypes;

/**
 * A range of Doubles {start, end}.
 */
public class DoubleRangeType extends AbstractRangeType {

    public static final DoubleRangeType DEFAULT_INSTANCE = new DoubleRangeType();

    DoubleRangeType() {
        super(DoubleType.DEFAULT_INSTANCE, "DoubleRange");
    }
}
