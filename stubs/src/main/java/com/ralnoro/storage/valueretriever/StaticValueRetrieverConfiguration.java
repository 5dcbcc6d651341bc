/* Stand-in for the platform type com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration: written from the project's callers. */
package com.ralnoro.storage.valueretriever;

import com.ralnoro.storage.vr.dto.ColumnValueItem;
import com.ralnoro.storage.vr.dto.ValueRetrieverConfiguration;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class StaticValueRetrieverConfiguration implements ValueRetrieverConfiguration {
    public StaticValueRetrieverConfiguration() {
        
    }

    public List getAllLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getQueryProperties() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ColumnValueItem getValueColumn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Collection<? extends LocalizableColumn> getWritableLabelColumns() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LocalizableColumn getWritableValueColumn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDynamicSource() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAllLabels(List p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDynamicSource(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLocale(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setQueryProperties(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueColumn(ColumnValueItem p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
