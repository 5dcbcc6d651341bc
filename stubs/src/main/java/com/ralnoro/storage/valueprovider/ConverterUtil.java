/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ConverterUtil: turns static value retriever configurations into static value providers. */
package com.ralnoro.storage.valueprovider;

import com.ralnoro.storage.valueretriever.LocalizableColumn;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.util.ValueItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class ConverterUtil {

    private ConverterUtil() {
    }

    /**
     * A static value provider with one list per locale of the value column: row i gives the item
     * with the value of row i and, as label, row i of the label column named "label" (else of the
     * first label column; the value's text when there is no label).
     */
    public static ValueProviderInterface convertStaticValueRetrieverToStaticValueProvider(StaticValueRetrieverConfiguration configuration) {
        StaticValueProvider provider = new StaticValueProvider();
        LocalizableColumn valueColumn = configuration.getWritableValueColumn();
        if (valueColumn == null) {
            return provider;
        }
        LocalizableColumn labelColumn = null;
        Collection<? extends LocalizableColumn> labelColumns = configuration.getWritableLabelColumns();
        for (LocalizableColumn column : labelColumns) {
            if (labelColumn == null || "label".equalsIgnoreCase(String.valueOf(column.getColumnName()))) {
                labelColumn = column;
            }
        }
        for (Object item : valueColumn.getLocales()) {
            Locale locale = (Locale) item;
            List<?> values = rows(valueColumn.getColumnValueItem(locale));
            List<?> labels = labelColumn == null ? new ArrayList<Object>() : rows(labelColumn.getColumnValueItem(locale));
            List<ValueItem> items = new ArrayList<ValueItem>();
            for (int i = 0; i < values.size(); i++) {
                Object value = values.get(i);
                Object label = i < labels.size() && labels.get(i) != null ? labels.get(i) : value;
                items.add(new ValueItem(label == null ? null : label.toString(), value));
            }
            provider.putValues(locale, items);
        }
        return provider;
    }

    private static List<?> rows(ColumnValueItem column) {
        return column == null || column.getRowData() == null ? new ArrayList<Object>() : column.getRowData();
    }
}
