package com.ralnoro.svcs.form.dto;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.LocalizableString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * A prompt value wrapped for the client, and the conversions between Java prompt values and the
 * client's value DTOs.
 * <p>
 * Java to client ({@link #newValueDTO}): missing values, special values, date periods and date
 * types become their DTOs; a localizable text becomes its text for the locale; a collection
 * (several values) becomes a list and an array (the two ends of a range) an array, element by
 * element. Any other value is sent as it is, or in a ValueDTO when asked to wrap. A range is
 * wrapped as a whole, a collection value by value.
 * <p>
 * Client to Java ({@link #newValue}): the reverse; ValueDTOs and annotated values are unwrapped.
 * Objects that are no value DTO (dates, numbers, strings, other DTOs) pass unchanged.
 */
public class ValueDTO {

    public Object value;

    public ValueDTO() {
    }

    public ValueDTO(Object value) {
        this.value = value;
    }

    /**
     * The client form of a Java prompt value.
     *
     * @param value the value, e.g. a String, Number, Date, a two-element range array or a list
     * @param wrapValue whether single values are sent in a ValueDTO
     * @param locale the locale for localizable texts
     * @return the client form; null for null
     */
    public static Object newValueDTO(Object value, boolean wrapValue, Locale locale) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection<?>) value) {
                list.add(newValueDTO(element, wrapValue, locale));
            }
            return list;
        }
        if (value instanceof Object[]) {
            Object[] ends = (Object[]) value;
            Object[] converted = new Object[ends.length];
            for (int i = 0; i < ends.length; i++) {
                converted[i] = newValueDTO(ends[i], false, locale);
            }
            return wrapValue ? new ValueDTO(converted) : converted;
        }
        if (value instanceof MissingValues) {
            return MissingValuesDTO.getMissingValuesDTO((MissingValues) value);
        }
        if (value instanceof SpecialValues) {
            return SpecialValuesDTO.newSpecialValuesDTO((SpecialValues) value);
        }
        if (value instanceof DatePeriod) {
            return DatePeriodDTO.newDatePeriodDTO((DatePeriod) value);
        }
        if (value instanceof DateTypes) {
            return DateTypesDTO.newDateTypesDTO((DateTypes) value);
        }
        if (value instanceof ValueDTO) {
            return value;
        }
        Object single = value instanceof LocalizableString ? ((LocalizableString) value).getText(locale) : value;
        return wrapValue ? new ValueDTO(single) : single;
    }

    /**
     * The Java prompt value of a value the client sent.
     *
     * @param value the client's value: a value DTO, a list, an array or a plain value
     * @param locale the locale date periods are computed in
     * @return the Java value; null for null
     * @throws IllegalArgumentException when a DTO names an unknown missing value, special value or
     *             period type
     */
    public static Object newValue(Object value, Locale locale) {
        if (value instanceof ValueDTO) {
            return newValue(((ValueDTO) value).value, locale);
        }
        if (value instanceof SimpleAnnotatedValueDTO) {
            return newValue(((SimpleAnnotatedValueDTO) value).getValue(), locale);
        }
        if (value instanceof MissingValuesDTO) {
            return MissingValuesDTO.getMissingValues((MissingValuesDTO) value);
        }
        if (value instanceof SpecialValuesDTO) {
            return SpecialValuesDTO.getSpecialValue((SpecialValuesDTO) value);
        }
        if (value instanceof DatePeriodDTO) {
            return DatePeriodDTO.getDatePeriod((DatePeriodDTO) value, locale);
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object element : (Collection<?>) value) {
                list.add(newValue(element, locale));
            }
            return list;
        }
        if (value instanceof Object[]) {
            Object[] elements = (Object[]) value;
            Object[] converted = new Object[elements.length];
            for (int i = 0; i < elements.length; i++) {
                converted[i] = newValue(elements[i], locale);
            }
            return converted;
        }
        return value;
    }
}
