/* Stand-in for the platform type com.ralnoro.datatypes.DoubleType: the numeric (floating point) data type. */
package com.ralnoro.datatypes;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Numbers (Double): text in the locale's notation or any number.
 */
public class DoubleType extends AbstractDataType {

    public static final DoubleType DEFAULT_INSTANCE = new DoubleType();

    @Override
    Object convert(Object value, Locale locale) {
        Number number = value instanceof Number ? (Number) value
                : value instanceof String ? NumberText.parse((String) value, locale, false) : null;
        if (number == null) {
            throw cannotConvert(value, "Double");
        }
        return Double.valueOf(number.doubleValue());
    }

    @Override
    String format(Object value, Locale locale) {
        if (value instanceof Number) {
            NumberFormat format = NumberFormat.getNumberInstance(locale);
            format.setMaximumFractionDigits(15);
            return format.format(value);
        }
        return value.toString();
    }
}
