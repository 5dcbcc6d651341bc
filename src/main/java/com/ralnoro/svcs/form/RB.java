package com.ralnoro.svcs.form;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of the form service, from the bundle <code>com/ralnoro/svcs/form/FormResources</code>.
 * A key is given as the class prefix (e.g. "PromptLoader.") and the name (e.g. "noConnection.txt").
 */
public class RB {

    private static final String BUNDLE = "com.ralnoro.svcs.form.FormResources";

    private RB() {
    }

    /** The text in the default locale. */
    public static String getStringResource(String prefix, String key) {
        return getStringResource(prefix, key, null);
    }

    /** The text in the given locale (the default locale when null). */
    public static String getStringResource(String prefix, String key, Locale locale) {
        return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(prefix + key);
    }
}
