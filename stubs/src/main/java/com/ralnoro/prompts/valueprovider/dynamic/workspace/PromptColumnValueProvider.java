/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider: written from the project's callers. */
package com.ralnoro.prompts.valueprovider.dynamic.workspace;

import com.ralnoro.storage.simplesqlmodel.ColumnInfo;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public class PromptColumnValueProvider implements ValueProviderInterface {
    public PromptColumnValueProvider() {
        
    }

    public ColumnInfo getLabelColumn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getTableName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getTableUrl() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public ColumnInfo getValueColumn() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDistinct() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormatLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormatValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isValueDisplayed() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDistinct(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabelColumn(ColumnInfo p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortFirst(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTableUrl(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueColumn(ColumnInfo p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueDisplayed(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
