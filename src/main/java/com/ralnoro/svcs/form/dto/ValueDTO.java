package com.ralnoro.svcs.form.dto;

import com.ralnoro.prompts.PromptValueNotFoundException;
import java.util.Locale;

public class ValueDTO {
    public ValueDTO(Object p0) throws PromptValueNotFoundException {
        
    }

    public static Object newValue(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Object newValueDTO(Object p0, boolean p1, Locale p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
