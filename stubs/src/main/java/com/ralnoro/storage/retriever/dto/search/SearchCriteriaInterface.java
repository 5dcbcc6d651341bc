/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface: written from the project's callers. */
package com.ralnoro.storage.retriever.dto.search;

public interface SearchCriteriaInterface {
    Object getLeftExpression();

    SearchOperator getOperator();

    Object getRightExpression();
}
