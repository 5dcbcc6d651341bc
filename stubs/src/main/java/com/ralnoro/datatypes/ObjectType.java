/* Stand-in for the platform type com.ralnoro.datatypes.ObjectType: the data type that takes any value. */
package com.ralnoro.datatypes;

import java.util.Locale;

/**
 * Any value, unchanged (a blank string counts as no value).
 */
public class ObjectType extends AbstractDataType {

    public static final ObjectType DEFAULT_INSTANCE = new ObjectType();

    @Override
    Object convert(Object value, Locale locale) {
        return value;
    }
}
