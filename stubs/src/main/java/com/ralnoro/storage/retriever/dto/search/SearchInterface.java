/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.search.SearchInterface: written from the project's callers. */
package com.ralnoro.storage.retriever.dto.search;

import java.util.List;

public interface SearchInterface {
    SearchOperator getOperator();

    List<SearchCriteriaInterface> getSearchCriteriaList();

    void setOperator(Object p0);

    void setSearchCriteriaList(List<SearchCriteriaInterface> p0);
}
