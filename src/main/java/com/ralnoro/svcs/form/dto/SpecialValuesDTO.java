package com.ralnoro.svcs.form.dto;

import com.ralnoro.SpecialValues;

public class SpecialValuesDTO {
    public static SpecialValues getSpecialValue(com.ralnoro.svcs.form.dto.SpecialValuesDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
