/*
 * Tests ValueDTO's two converters. newValueDTO turns a Java value into what is sent to the form
 * client, and newValue turns what the client sends back into a Java value. The boolean of
 * newValueDTO decides whether plain values are wrapped into a ValueDTO. Missing values, special
 * values, date periods and date types get DTO types of their own, and a localizable string is sent
 * as the text for the locale. A List is converted one element at a time, while an Object[] counts
 * as a range and is wrapped as a whole.
 */
package com.ralnoro.svcs.form.dto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;
import com.ralnoro.util.LocalizableString;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class ValueDTOTest
{
    private static final Locale LOCALE = Locale.US;

    /**
     * GregorianCalendar months count from 0, hence the Calendar constants. The result is midnight
     * in the default time zone.
     */
    private static Date day(int year, int month, int dayOfMonth)
    {
        return new GregorianCalendar(year, month, dayOfMonth).getTime();
    }

    @Test
    public void plainValuesAreSentAsTheyAreOrWrappedAndComeBackUnwrapped()
    {
        Date date = day(2024, Calendar.MARCH, 15);
        // With wrapping off, the very same Date instance comes back, not a copy.
        assertSame(date, ValueDTO.newValueDTO(date, false, LOCALE));
        assertEquals("Ann", ValueDTO.newValueDTO("Ann", false, LOCALE));
        // null stays null even with wrapping on, instead of becoming a ValueDTO that holds null.
        assertNull(ValueDTO.newValueDTO(null, true, LOCALE));

        Object wrapped = ValueDTO.newValueDTO(42, true, LOCALE);
        assertTrue(wrapped instanceof ValueDTO);
        assertEquals(42, ((ValueDTO) wrapped).value);
        assertEquals(42, ValueDTO.newValue(wrapped, LOCALE));
        // A ValueDTO that holds null unwraps to null.
        assertNull(ValueDTO.newValue(new ValueDTO(null), LOCALE));

        SimpleAnnotatedValueDTO annotated = new SimpleAnnotatedValueDTO();
        annotated.value = "2024-03-15";
        // An annotated value DTO unwraps to its value field, here the text of a date.
        assertEquals("2024-03-15", ValueDTO.newValue(annotated, LOCALE));

        // objects that are no value DTO (here a date type the form reads itself) pass unchanged
        DateTypesDTO dateType = new DateTypesDTO();
        // newValue returns objects it does not take for a value DTO as the same instance.
        assertSame(dateType, ValueDTO.newValue(dateType, LOCALE));
    }

    @Test
    public void severalValuesAreWrappedOneByOneAndARangeAsAWhole()
    {
        // Each element is wrapped by its own kind: "a" becomes a ValueDTO, and MissingValues.Dot
        // becomes a MissingValuesDTO whose value is the text "Dot".
        Object list = ValueDTO.newValueDTO(Arrays.asList("a", MissingValues.Dot), true, LOCALE);
        List<?> sent = (List<?>) list;
        assertEquals("a", ((ValueDTO) sent.get(0)).value);
        assertEquals("Dot", ((MissingValuesDTO) sent.get(1)).value);
        // newValue restores the original list of plain and missing values.
        assertEquals(Arrays.asList("a", MissingValues.Dot), ValueDTO.newValue(list, LOCALE));

        Date start = day(2024, Calendar.JANUARY, 1);
        Date end = day(2024, Calendar.MARCH, 31);
        // The two-element array is a range. It becomes one ValueDTO whose value is the array
        // itself, and the dates inside it are not wrapped.
        Object range = ValueDTO.newValueDTO(new Object[] {start, end}, true, LOCALE);
        assertArrayEquals(new Object[] {start, end}, (Object[]) ((ValueDTO) range).value);
        assertArrayEquals(new Object[] {start, end}, (Object[]) ValueDTO.newValue(range, LOCALE));

        // an open range keeps its empty end
        Object[] open = (Object[]) ValueDTO.newValueDTO(new Object[] {null, 5}, false, LOCALE);
        assertArrayEquals(new Object[] {null, 5}, open);
    }

    @Test
    public void missingAndSpecialValuesTravelAsTheirDTOs()
    {
        // The constants DOT and BLANK map to MissingValues.Dot and MissingValues._BLANK_.
        assertEquals(MissingValues.Dot, ValueDTO.newValue(MissingValuesDTO.DOT, LOCALE));
        assertEquals(MissingValues._BLANK_, ValueDTO.newValue(MissingValuesDTO.BLANK, LOCALE));
        Object blank = ValueDTO.newValueDTO(MissingValues._BLANK_, true, LOCALE);
        assertEquals(MissingValues._BLANK_, MissingValuesDTO.getMissingValues((MissingValuesDTO) blank));

        // SpecialValues.ALL travels as a SpecialValuesDTO and comes back as the same constant.
        Object all = ValueDTO.newValueDTO(SpecialValues.ALL, true, LOCALE);
        assertTrue(all instanceof SpecialValuesDTO);
        assertEquals(SpecialValues.ALL, ValueDTO.newValue(all, LOCALE));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownMissingValueIsRefused()
    {
        MissingValuesDTO dto = new MissingValuesDTO();
        // "Q" is not among the names newValue maps to a MissingValues constant, so it throws
        // IllegalArgumentException.
        dto.value = "Q";
        ValueDTO.newValue(dto, LOCALE);
    }

    @Test
    public void datePeriodsAndDateTypesTravelAsTheirDTOs()
    {
        // A month period made from 14 February 2024 starts on 1 February. The DTO carries that
        // start, not the given day, and the type as the text "Month".
        DatePeriod period = new DatePeriod(day(2024, Calendar.FEBRUARY, 14), DateTypes.MONTH, TimeZone.getDefault(), LOCALE);
        DatePeriodDTO sent = (DatePeriodDTO) ValueDTO.newValueDTO(period, false, LOCALE);
        assertEquals("Month", sent.periodType);
        assertEquals(day(2024, Calendar.FEBRUARY, 1), sent.date);

        DatePeriod back = (DatePeriod) ValueDTO.newValue(sent, LOCALE);
        assertEquals(DateTypes.MONTH, back.getPeriodType());
        assertEquals(day(2024, Calendar.FEBRUARY, 1), back.getStartOfPeriod());
        // The rebuilt period ends one millisecond before midnight on 1 March 2024. Start and type
        // are enough to restore the whole month.
        assertEquals(day(2024, Calendar.MARCH, 1).getTime() - 1, back.getEndOfPeriod().getTime());

        DateTypesDTO timestamp = (DateTypesDTO) ValueDTO.newValueDTO(DateTypes.TIMESTAMP, false, LOCALE);
        // DateTypes.TIMESTAMP travels as a DateTypesDTO and comes back as the same constant.
        assertEquals(DateTypes.TIMESTAMP, DateTypesDTO.getDateTypes(timestamp));
    }

    @Test
    public void aLocalizableTextIsSentInTheRequestedLocale()
    {
        LocalizableString text = new LocalizableString("Region");
        text.setText(Locale.GERMAN, "Gebiet");
        // Locale.GERMANY finds the text set for German through its language. Locale.FRANCE has no
        // text set and falls back to the base string "Region".
        assertEquals("Gebiet", ValueDTO.newValueDTO(text, false, Locale.GERMANY));
        assertEquals("Region", ValueDTO.newValueDTO(text, false, Locale.FRANCE));
    }
}
