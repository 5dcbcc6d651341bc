package com.ralnoro.svcs.form.dto;

import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date period as the client sees it: a date and the kind of period around it
 * (<code>periodType</code> is a date type name such as "Month" or "Week").
 */
public class DatePeriodDTO {

    public Date date;

    public String periodType;

    /**
     * The period the DTO describes, in the server's time zone; null for a null DTO.
     *
     * @throws IllegalArgumentException when the date is missing or the period type is unknown
     */
    public static DatePeriod getDatePeriod(DatePeriodDTO dto, Locale locale) {
        if (dto == null) {
            return null;
        }
        return new DatePeriod(dto.date, DateTypes.fromString(dto.periodType), TimeZone.getDefault(), locale);
    }

    /** The DTO of a date period; null for null. */
    static DatePeriodDTO newDatePeriodDTO(DatePeriod period) {
        if (period == null) {
            return null;
        }
        DatePeriodDTO dto = new DatePeriodDTO();
        dto.date = period.getStartOfPeriod();
        dto.periodType = period.getPeriodType().toString();
        return dto;
    }
}
