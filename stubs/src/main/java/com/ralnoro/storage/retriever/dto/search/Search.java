/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.search.Search: written from the project's callers. */
package com.ralnoro.storage.retriever.dto.search;

import java.util.List;

public class Search implements SearchInterface {
    public Search() {
        
    }

    public SearchOperator getOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<SearchCriteriaInterface> getSearchCriteriaList() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setOperator(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSearchCriteriaList(List<SearchCriteriaInterface> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
