/* Stand-in for com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration: a fixed list of values (second generation). */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.QueryProperty;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * A fixed list of values: a value column and label columns, each a {@link LocalizableColumn}
 * with one item per locale. The getters of column items answer for the locale set with
 * {@link #setLocale(Locale)}; the setters store an item under its own locale.
 */
public class StaticValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    private boolean dynamicSource;
    private Locale locale;
    private List<QueryProperty> queryProperties = new ArrayList<QueryProperty>();
    private LocalizableColumn valueColumn;
    private final List<LocalizableColumn> labelColumns = new ArrayList<LocalizableColumn>();

    public StaticValueRetrieverConfiguration() {
    }

    public boolean isDynamicSource() {
        return dynamicSource;
    }

    public void setDynamicSource(boolean dynamicSource) {
        this.dynamicSource = dynamicSource;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public List<QueryProperty> getQueryProperties() {
        return queryProperties;
    }

    public void setQueryProperties(List<QueryProperty> queryProperties) {
        this.queryProperties = queryProperties;
    }

    public ColumnValueItem getValueColumn() {
        return valueColumn == null ? null : valueColumn.getColumnValueItem(locale);
    }

    /** Stores the item in the value column, which is replaced when the item has another name. */
    public void setValueColumn(ColumnValueItem item) {
        if (valueColumn == null || !Objects.equals(valueColumn.getColumnName(), item.getName())) {
            valueColumn = new LocalizableColumn(item.getName());
        }
        valueColumn.setColumnValueItem(item);
    }

    /** The label items for the current locale, in column order. */
    public List<ColumnValueItem> getAllLabels() {
        List<ColumnValueItem> labels = new ArrayList<ColumnValueItem>();
        for (LocalizableColumn column : labelColumns) {
            labels.add(column.getColumnValueItem(locale));
        }
        return labels;
    }

    /**
     * Replaces the label columns by the given items: items with the same name are the locales of
     * one column.
     */
    public void setAllLabels(List<ColumnValueItem> labels) {
        labelColumns.clear();
        for (ColumnValueItem item : labels) {
            LocalizableColumn column = null;
            for (LocalizableColumn existing : labelColumns) {
                if (Objects.equals(existing.getColumnName(), item.getName())) {
                    column = existing;
                }
            }
            if (column == null) {
                column = new LocalizableColumn(item.getName());
                labelColumns.add(column);
            }
            column.setColumnValueItem(item);
        }
    }

    public LocalizableColumn getWritableValueColumn() {
        return valueColumn;
    }

    public Collection<LocalizableColumn> getWritableLabelColumns() {
        return labelColumns;
    }
}
