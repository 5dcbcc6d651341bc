/* Stand-in for the platform type com.ralnoro.datatypes.BooleanType: the true/false data type. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * Booleans: true/false, yes/no, on/off, 1/0 (ignoring case), the numbers 1 and 0, or a Boolean.
 */
public class BooleanType extends AbstractDataType {

    public static final BooleanType DEFAULT_INSTANCE = new BooleanType();

    @Override
    Object convert(Object value, Locale locale) {
        if (value instanceof Boolean) {
            return value;
        }
        String text = value instanceof Number ? numberText((Number) value) : value.toString().toLowerCase(Locale.ROOT);
        if ("true".equals(text) || "yes".equals(text) || "on".equals(text) || "1".equals(text)) {
            return Boolean.TRUE;
        }
        if ("false".equals(text) || "no".equals(text) || "off".equals(text) || "0".equals(text)) {
            return Boolean.FALSE;
        }
        throw cannotConvert(value, "Boolean");
    }

    private static String numberText(Number number) {
        double value = number.doubleValue();
        return value == 1 ? "1" : value == 0 ? "0" : number.toString();
    }
}
