/* Stand-in for the platform type com.ralnoro.datatypes.IntegerType: the whole-number data type. */
package com.ralnoro.datatypes;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Whole numbers (Integer): text in the locale's notation, or a number without fraction in the
 * Integer range.
 */
public class IntegerType extends AbstractDataType {

    public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

    @Override
    Object convert(Object value, Locale locale) {
        Number number = value instanceof Number ? (Number) value
                : value instanceof String ? NumberText.parse((String) value, locale, true) : null;
        if (number == null) {
            throw cannotConvert(value, "Integer");
        }
        double asDouble = number.doubleValue();
        if (asDouble != Math.rint(asDouble) || asDouble < Integer.MIN_VALUE || asDouble > Integer.MAX_VALUE) {
            throw cannotConvert(value, "Integer");
        }
        return Integer.valueOf(number.intValue());
    }

    @Override
    String format(Object value, Locale locale) {
        return value instanceof Number ? NumberFormat.getIntegerInstance(locale).format(value) : value.toString();
    }
}
