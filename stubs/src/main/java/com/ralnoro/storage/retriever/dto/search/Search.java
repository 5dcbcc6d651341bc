/* Stand-in for com.ralnoro.storage.retriever.dto.search.Search: a search bean. */
package com.ralnoro.storage.retriever.dto.search;

import java.util.List;

/**
 * Criteria joined by an operator (AND unless set).
 */
public class Search implements SearchInterface {
    private SearchOperator operator = SearchOperator.AND_OPERATOR;
    private List<SearchCriteriaInterface> searchCriteriaList;

    public Search() {
    }

    public SearchOperator getOperator() {
        return operator;
    }

    public void setOperator(SearchOperator operator) {
        this.operator = operator;
    }

    public List<SearchCriteriaInterface> getSearchCriteriaList() {
        return searchCriteriaList;
    }

    public void setSearchCriteriaList(List<SearchCriteriaInterface> criteria) {
        this.searchCriteriaList = criteria;
    }
}
