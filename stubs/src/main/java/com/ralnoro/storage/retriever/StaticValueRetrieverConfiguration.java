/* Stand-in for com.ralnoro.storage.retriever.StaticValueRetrieverConfiguration: a fixed list of values. */
package com.ralnoro.storage.retriever;

import com.ralnoro.storage.retriever.dto.ColumnValueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A fixed list of values: a value column and label columns with one row per value. It retrieves
 * its own values.
 */
public class StaticValueRetrieverConfiguration implements ValueRetrieverConfiguration, ListValueRetriever {
    private ColumnValueItem valueColumn;
    private List<ColumnValueItem> labels = new ArrayList<ColumnValueItem>();

    public StaticValueRetrieverConfiguration() {
    }

    public boolean isDynamic() {
        return false;
    }

    public List<ColumnValueItem> getAllLabels() {
        return labels;
    }

    public void setAllLabels(List<ColumnValueItem> labels) {
        this.labels = labels == null ? new ArrayList<ColumnValueItem>() : labels;
    }

    public ColumnValueItem getValueColumn() {
        return valueColumn;
    }

    public void setValueColumn(ColumnValueItem valueColumn) {
        this.valueColumn = valueColumn;
    }

    /**
     * The label columns, then the value column, each cut to rows {@code index} to
     * {@code index + count - 1} (all remaining rows when count is 0 or less).
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, int index, int count) {
        List<ColumnValueItem> columns = new ArrayList<ColumnValueItem>(labels);
        if (valueColumn != null) {
            columns.add(valueColumn);
        }
        List<ColumnValueItem> page = new ArrayList<ColumnValueItem>();
        for (ColumnValueItem column : columns) {
            List<?> rows = column.getRowData();
            int from = Math.min(Math.max(index, 0), rows.size());
            int to = count > 0 ? Math.min(from + count, rows.size()) : rows.size();
            ColumnValueItem copy = new ColumnValueItem(column.getName(), column.getDataType());
            copy.setLabel(column.getLabel());
            copy.setLocale(column.getLocale());
            copy.setVrConfigId(column.getVrConfigId());
            copy.setRowData(new ArrayList<Object>(rows.subList(from, to)));
            page.add(copy);
        }
        return page;
    }
}
