package com.ralnoro.svcs.form.dto;

import com.ralnoro.MissingValues;

/**
 * A missing value as the client sees it: <code>value</code> is the name of the
 * {@link MissingValues} constant ("Dot" or "_BLANK_").
 */
public class MissingValuesDTO {

    /** The character missing value (a blank string). */
    public static final MissingValuesDTO BLANK = new MissingValuesDTO(MissingValues._BLANK_.name());

    /** The numeric missing value (SQL NULL). */
    public static final MissingValuesDTO DOT = new MissingValuesDTO(MissingValues.Dot.name());

    public String value;

    public MissingValuesDTO() {
    }

    private MissingValuesDTO(String value) {
        this.value = value;
    }

    /**
     * The missing value the DTO names; null for a null DTO.
     *
     * @throws IllegalArgumentException when the DTO names no missing value
     */
    public static MissingValues getMissingValues(MissingValuesDTO dto) {
        return dto == null ? null : MissingValues.valueOf(String.valueOf(dto.value));
    }

    /** The DTO of a missing value; null for null. */
    public static MissingValuesDTO getMissingValuesDTO(MissingValues missingValue) {
        return missingValue == null ? null : new MissingValuesDTO(missingValue.name());
    }
}
