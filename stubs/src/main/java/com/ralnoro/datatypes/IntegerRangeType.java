/* Stand-in for the platform type com.ralnoro.datatypes.IntegerRangeType: ranges of whole numbers. */
package com.ralnoro.datatypes;

/**
 * A range of Integers {start, end}.
 */
public class IntegerRangeType extends AbstractRangeType {

    public static final IntegerRangeType DEFAULT_INSTANCE = new IntegerRangeType();

    IntegerRangeType() {
        super(IntegerType.DEFAULT_INSTANCE, "IntegerRange");
    }
}
