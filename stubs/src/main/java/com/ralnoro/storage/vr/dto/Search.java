/* Stand-in for com.ralnoro.storage.vr.dto.Search: a search bean (second generation). */
package com.ralnoro.storage.vr.dto;

import java.util.List;

/**
 * Criteria joined by an operator.
 */
public class Search {
    private SearchOperatorEnum operator;
    private List<QueryItemSearchCriteria> searchCriteriaList;

    public Search() {
    }

    public SearchOperatorEnum getOperator() {
        return operator;
    }

    public void setOperator(SearchOperatorEnum operator) {
        this.operator = operator;
    }

    public List<QueryItemSearchCriteria> getSearchCriteriaList() {
        return searchCriteriaList;
    }

    public void setSearchCriteriaList(List<QueryItemSearchCriteria> criteria) {
        this.searchCriteriaList = criteria;
    }
}
