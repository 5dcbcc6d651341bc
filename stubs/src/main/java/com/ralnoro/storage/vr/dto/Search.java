/* Stand-in for the platform type com.ralnoro.storage.vr.dto.Search: written from the project's callers. */
package com.ralnoro.storage.vr.dto;

import java.util.List;

public class Search {
    public Search() {
        
    }

    public Object getOperator() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<QueryItemSearchCriteria> getSearchCriteriaList() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setOperator(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSearchCriteriaList(List<QueryItemSearchCriteria> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
