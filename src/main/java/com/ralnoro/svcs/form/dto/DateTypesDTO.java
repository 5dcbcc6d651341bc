package com.ralnoro.svcs.form.dto;

import com.ralnoro.util.DateTypes;

/**
 * A date type as the client sees it: <code>name</code> is the form name ("Date", "TimeStamp",
 * "Month"…).
 */
public class DateTypesDTO {

    public String name;

    /**
     * The date type the DTO names; null for a null DTO.
     *
     * @throws IllegalArgumentException when the DTO names no date type
     */
    public static DateTypes getDateTypes(DateTypesDTO dto) {
        return dto == null ? null : DateTypes.fromString(dto.name);
    }

    /** The DTO of a date type; null for null. */
    static DateTypesDTO newDateTypesDTO(DateTypes dateType) {
        if (dateType == null) {
            return null;
        }
        DateTypesDTO dto = new DateTypesDTO();
        dto.name = dateType.toString();
        return dto;
    }
}
