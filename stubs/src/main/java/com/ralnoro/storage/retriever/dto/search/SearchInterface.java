/* Stand-in for com.ralnoro.storage.retriever.dto.search.SearchInterface: criteria joined by an operator. */
package com.ralnoro.storage.retriever.dto.search;

import java.util.List;

/**
 * A list of criteria joined by AND_OPERATOR or OR_OPERATOR.
 */
public interface SearchInterface {
    SearchOperator getOperator();

    List<SearchCriteriaInterface> getSearchCriteriaList();

    void setOperator(SearchOperator operator);

    void setSearchCriteriaList(List<SearchCriteriaInterface> criteria);
}
