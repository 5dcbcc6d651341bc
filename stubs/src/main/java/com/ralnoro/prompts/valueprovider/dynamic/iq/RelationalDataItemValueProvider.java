/* Stand-in for the platform type com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider: written from the project's callers. */
package com.ralnoro.prompts.valueprovider.dynamic.iq;

import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;

public class RelationalDataItemValueProvider implements DataItemValueProvider, ValueProviderInterface {
    public RelationalDataItemValueProvider() {
        
    }

    public DataItem getDataItem() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public DataItem getLabelDataItem() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getLabelFormatString() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getSortFirst() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getSortOrder() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getValueFormatString() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public WhereClause getWhereClause() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDistinct() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormattedLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFormattedValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isValueDisplayed() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDataItemId(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDistinct(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setFormattedValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setInfoMapUrl(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabelDataItemId(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLabelFormatString(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortFirst(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSortOrder(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueDisplayed(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhereClause(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getInfoMapUrl() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
