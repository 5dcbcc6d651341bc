/* Stand-in for com.ralnoro.storage.valueretriever.LocalizableColumn: a static column with values per locale. */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A column of a static value list holding one {@link ColumnValueItem} per locale. Asked for a
 * locale it does not have, it gives the item of the same language, else the first item stored.
 * Its {@code toString()} is the column name.
 */
public class LocalizableColumn {
    /** Option of {@link #configureAttributes}: the column item to store. */
    private static final String OPTION_COLUMN = "Column";
    /** Context entry of {@link #configureAttributes}: the locale of the item. */
    private static final String CONTEXT_LOCALE = "__SAS_Locale";

    private final String columnName;
    private final Map<Locale, ColumnValueItem> items = new LinkedHashMap<Locale, ColumnValueItem>();

    public LocalizableColumn(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** The locales the column has items for. */
    public Collection<Locale> getLocales() {
        return new ArrayList<Locale>(items.keySet());
    }

    public ColumnValueItem getColumnValueItem(Locale locale) {
        ColumnValueItem item = items.get(locale);
        if (item == null && locale != null) {
            item = items.get(new Locale(locale.getLanguage()));
            for (Map.Entry<Locale, ColumnValueItem> entry : items.entrySet()) {
                if (item == null && entry.getKey().getLanguage().equals(locale.getLanguage())) {
                    item = entry.getValue();
                }
            }
        }
        if (item == null && !items.isEmpty()) {
            item = items.values().iterator().next();
        }
        return item;
    }

    /** Stores the item under its own locale (the root locale when it has none). */
    public void setColumnValueItem(ColumnValueItem item) {
        items.put(toLocale(item.getLocale()), item);
    }

    /**
     * Stores the item given as option "Column", under the locale given as context entry
     * "__SAS_Locale" when there is one.
     */
    public void configureAttributes(Map<String, Object> options, Map<String, String> context) {
        Object item = options.get(OPTION_COLUMN);
        if (item instanceof ColumnValueItem) {
            String locale = context == null ? null : context.get(CONTEXT_LOCALE);
            if (locale != null) {
                ((ColumnValueItem) item).setLocale(locale);
            }
            setColumnValueItem((ColumnValueItem) item);
        }
    }

    @Override
    public String toString() {
        return columnName;
    }

    /** A locale from its {@link Locale#toString()} form ("en_US"); "-" is read as "_" too. */
    static Locale toLocale(String text) {
        if (text == null || text.length() == 0) {
            return Locale.ROOT;
        }
        String[] parts = text.replace('-', '_').split("_", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
}
