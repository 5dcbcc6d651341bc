package com.ralnoro.svcs.form.dto;

import com.ralnoro.util.LocalizableString;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A text with translations as the client sees it: the default text and the texts by locale name
 * (e.g. "de_DE").
 */
public class LocalizableStringDTO {

    public String defaultText;

    public Map<String, String> texts = new HashMap<String, String>();

    /** The text the DTO carries; null for a null DTO. */
    public static LocalizableString newLocalizedString(LocalizableStringDTO dto) {
        if (dto == null) {
            return null;
        }
        LocalizableString string = new LocalizableString(dto.defaultText);
        if (dto.texts != null) {
            for (Map.Entry<String, String> entry : dto.texts.entrySet()) {
                string.setText(toLocale(entry.getKey()), entry.getValue());
            }
        }
        return string;
    }

    /** The DTO of a text; null for null. */
    public static LocalizableStringDTO newLocalizedStringDTO(LocalizableString string) {
        if (string == null) {
            return null;
        }
        LocalizableStringDTO dto = new LocalizableStringDTO();
        dto.defaultText = string.getDefaultText();
        for (Map.Entry<Locale, String> entry : string.getTexts().entrySet()) {
            dto.texts.put(entry.getKey().toString(), entry.getValue());
        }
        return dto;
    }

    /** "de_DE" or "de-DE" to a locale; null or empty gives null (the default text). */
    private static Locale toLocale(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        String[] parts = name.split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
