package com.ralnoro.svcs.form.retriever;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of the value retrievers, from the bundle
 * <code>com/ralnoro/svcs/form/retriever/RetrieverResources</code>. A key is the class prefix plus
 * the name, e.g. "ValueRetrieverUtil.valueLabel.fmt".
 */
public class RB {

    private static final String BUNDLE = "com.ralnoro.svcs.form.retriever.RetrieverResources";

    private RB() {
    }

    /** The text in the default locale. */
    public static String getStringResource(String key) {
        return getStringResource(key, null);
    }

    /** The text in the given locale (the default locale when null). */
    public static String getStringResource(String key, Locale locale) {
        return ResourceBundle.getBundle(BUNDLE, locale == null ? Locale.getDefault() : locale).getString(key);
    }
}
