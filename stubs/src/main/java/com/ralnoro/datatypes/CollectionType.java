/* Stand-in for the platform type com.ralnoro.datatypes.CollectionType: the data type of a prompt that takes several values. */
package com.ralnoro.datatypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Several values of one type: a collection or array becomes a list of converted values, a single
 * value a one-element list.
 */
public class CollectionType extends AbstractDataType {

    private final DataTypeInterface typeOfData;

    public CollectionType(DataTypeInterface typeOfData) {
        this.typeOfData = typeOfData;
    }

    /** The type of each value. */
    public DataTypeInterface getTypeOfData() {
        return typeOfData;
    }

    @Override
    Object convert(Object value, Locale locale) {
        Collection<?> values = value instanceof Collection ? (Collection<?>) value
                : value instanceof Object[] && !(typeOfData instanceof AbstractRangeType) ? Arrays.asList((Object[]) value)
                : Collections.singletonList(value);
        List<Object> converted = new ArrayList<Object>();
        for (Object element : values) {
            converted.add(typeOfData.coerceValue(element, locale));
        }
        return converted;
    }

    @Override
    public Object coerceValueFromPersistedString(String text) {
        return text == null ? null : Collections.singletonList(typeOfData.coerceValueFromPersistedString(text));
    }

    @Override
    String format(Object value, Locale locale) {
        return typeOfData.getDisplayString(value, locale);
    }
}
