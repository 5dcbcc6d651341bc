/* Stand-in for the platform type com.ralnoro.util.LocalizableString: a text with translations per locale. */
package com.ralnoro.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A default text plus texts for particular locales.
 */
public class LocalizableString {

    private String defaultText;
    private final Map<Locale, String> texts = new LinkedHashMap<Locale, String>();

    public LocalizableString() {
    }

    public LocalizableString(String defaultText) {
        this.defaultText = defaultText;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * The text for the locale: an exact match, else one for the locale's language, else the
     * default text.
     */
    public String getText(Locale locale) {
        if (locale != null) {
            String text = texts.get(locale);
            if (text != null) {
                return text;
            }
            text = texts.get(new Locale(locale.getLanguage()));
            if (text != null) {
                return text;
            }
        }
        return defaultText;
    }

    /** Sets the text for a locale; a null locale sets the default text. */
    public void setText(Locale locale, String text) {
        if (locale == null) {
            defaultText = text;
        } else if (text == null) {
            texts.remove(locale);
        } else {
            texts.put(locale, text);
        }
    }

    /** The texts set for particular locales (read-only). */
    public Map<Locale, String> getTexts() {
        return Collections.unmodifiableMap(texts);
    }
}
