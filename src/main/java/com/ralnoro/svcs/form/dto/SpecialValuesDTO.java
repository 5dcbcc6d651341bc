package com.ralnoro.svcs.form.dto;

import com.ralnoro.SpecialValues;

/**
 * A special value as the client sees it: <code>value</code> is the name of the
 * {@link SpecialValues} constant ("ALL" or "OTHER").
 */
public class SpecialValuesDTO {

    public String value;

    /**
     * The special value the DTO names; null for a null DTO.
     *
     * @throws IllegalArgumentException when the DTO names no special value
     */
    public static SpecialValues getSpecialValue(SpecialValuesDTO dto) {
        return dto == null ? null : SpecialValues.valueOf(String.valueOf(dto.value));
    }

    /** The DTO of a special value; null for null. */
    static SpecialValuesDTO newSpecialValuesDTO(SpecialValues specialValue) {
        if (specialValue == null) {
            return null;
        }
        SpecialValuesDTO dto = new SpecialValuesDTO();
        dto.value = specialValue.name();
        return dto;
    }
}
