/* Stand-in helper (no platform counterpart): the rules of the range data types. */
package com.ralnoro.datatypes;

import java.util.List;
import java.util.Locale;

/**
 * A range: a two-element array {start, end} of values of the end type. Input is an array or list
 * of two ends, or a string with the ends joined by "--" (e.g. "2002-03-01--2002-03-31"). Either
 * end may be empty (an open range); when both are set the start must not lie after the end.
 */
abstract class AbstractRangeType extends AbstractDataType {

    static final String SEPARATOR = "--";

    private final DataTypeInterface endType;
    private final String typeName;

    AbstractRangeType(DataTypeInterface endType, String typeName) {
        this.endType = endType;
        this.typeName = typeName;
    }

    @Override
    Object convert(Object value, Locale locale) {
        Object[] ends = split(value);
        return range(endType.coerceValue(ends[0], locale), endType.coerceValue(ends[1], locale), value);
    }

    @Override
    public Object coerceValueFromPersistedString(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Object[] ends = split(text.trim());
        return range(persisted(ends[0]), persisted(ends[1]), text);
    }

    @Override
    String format(Object value, Locale locale) {
        if (value instanceof Object[] && ((Object[]) value).length == 2) {
            Object[] ends = (Object[]) value;
            return endType.getDisplayString(ends[0], locale) + " - " + endType.getDisplayString(ends[1], locale);
        }
        return endType.getDisplayString(value, locale);
    }

    private Object persisted(Object end) {
        return end == null ? null : endType.coerceValueFromPersistedString(end.toString());
    }

    /** The two ends of an array, a list or a "start--end" string. */
    private Object[] split(Object value) {
        if (value instanceof Object[] && ((Object[]) value).length == 2) {
            return (Object[]) value;
        }
        if (value instanceof List && ((List<?>) value).size() == 2) {
            return ((List<?>) value).toArray();
        }
        if (value instanceof String) {
            String text = (String) value;
            // a leading minus sign of the start is no separator
            int index = text.indexOf(SEPARATOR, 1);
            if (index > 0) {
                return new Object[] {text.substring(0, index), text.substring(index + SEPARATOR.length())};
            }
        }
        throw cannotConvert(value, typeName);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object[] range(Object start, Object end, Object input) {
        if (start instanceof Comparable && end != null && start.getClass().isInstance(end)
                && ((Comparable) start).compareTo(end) > 0) {
            throw new IllegalArgumentException("The start of the range \"" + input + "\" lies after its end.");
        }
        return new Object[] {start, end};
    }
}
