/* Stand-in for the platform type com.ralnoro.datatypes.StringRangeType: ranges of texts. */
package com.ralnoro.datatypes;

/**
 * A range of texts {start, end}, ordered as strings.
 */
public class StringRangeType extends AbstractRangeType {

    public static final StringRangeType DEFAULT_INSTANCE = new StringRangeType();

    StringRangeType() {
        super(StringType.DEFAULT_INSTANCE, "StringRange");
    }
}
