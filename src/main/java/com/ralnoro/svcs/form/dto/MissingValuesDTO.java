package com.ralnoro.svcs.form.dto;

import com.ralnoro.MissingValues;
import com.ralnoro.storage.valueprovider.ValueProviderException;

public class MissingValuesDTO {
    public static Object BLANK;

    public static com.ralnoro.svcs.form.dto.MissingValuesDTO DOT;

    public static MissingValues getMissingValues(com.ralnoro.svcs.form.dto.MissingValuesDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Object getMissingValuesDTO(MissingValues p0) throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
