/* Stand-in helper (no platform counterpart): the rules all data-type stand-ins share. */
package com.ralnoro.datatypes;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;

import java.util.Collection;
import java.util.Locale;

/**
 * Shared rules: null stays null, missing and special values pass, a blank string means no value
 * (except for text), persisted strings are read with the root locale, and a collection is shown
 * as its values joined by ", ".
 */
abstract class AbstractDataType implements DataTypeInterface {

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof MissingValues || value instanceof SpecialValues) {
            return value;
        }
        Object input = value;
        if (input instanceof String && !keepsBlanks()) {
            input = ((String) input).trim();
            if (((String) input).isEmpty()) {
                return null;
            }
        }
        return convert(input, locale == null ? Locale.getDefault() : locale);
    }

    public Object coerceValueFromPersistedString(String text) {
        return coerceValue(text, Locale.ROOT);
    }

    public String getDisplayString(Object value, Locale locale) {
        if (value == null) {
            return "";
        }
        if (value instanceof MissingValues) {
            return MissingValues.toDisplayString((MissingValues) value, locale);
        }
        if (value instanceof SpecialValues) {
            return value.toString();
        }
        if (value instanceof Collection) {
            StringBuilder text = new StringBuilder();
            for (Object element : (Collection<?>) value) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(getDisplayString(element, locale));
            }
            return text.toString();
        }
        return format(value, locale == null ? Locale.getDefault() : locale);
    }

    /** Converts a non-null input (a trimmed, non-empty string unless {@link #keepsBlanks()}). */
    abstract Object convert(Object value, Locale locale);

    /** The text of a value of this type. */
    String format(Object value, Locale locale) {
        return value.toString();
    }

    /** Whether strings are taken as given (text) instead of trimmed, with blank meaning null. */
    boolean keepsBlanks() {
        return false;
    }

    /** The exception for input this type cannot convert. */
    IllegalArgumentException cannotConvert(Object value, String typeName) {
        return new IllegalArgumentException("Cannot convert \"" + value + "\" to a value of type " + typeName + ".");
    }
}
