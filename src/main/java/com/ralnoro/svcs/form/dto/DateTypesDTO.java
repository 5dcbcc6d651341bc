package com.ralnoro.svcs.form.dto;

public class DateTypesDTO {
    public static Object getDateTypes(com.ralnoro.svcs.form.dto.DateTypesDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
