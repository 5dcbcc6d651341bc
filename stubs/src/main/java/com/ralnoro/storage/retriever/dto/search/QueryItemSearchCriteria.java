/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria: written from the project's callers. */
package com.ralnoro.storage.retriever.dto.search;

import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import java.util.List;

public class QueryItemSearchCriteria implements SearchCriteriaInterface {
    public QueryItemSearchCriteria() {
        
    }

    public ValueDataType getDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public FormattedOperator getFormattedOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getLeftExpression() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public MultiValueFormattedOperator getMultiValueFormattedOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public SearchOperator getOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getRightExpression() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isCaseSensitiveSearch() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setCaseSensitiveSearch(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLeftExpression(QueryItem p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setOperator(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRightExpression(List p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

}
