package com.ralnoro.svcs.form.dto;

import com.ralnoro.util.LocalizableString;

public class LocalizableStringDTO {
    public static Object newLocalizedString(com.ralnoro.svcs.form.dto.LocalizableStringDTO p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Object newLocalizedStringDTO(LocalizableString p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
