/* Stand-in for com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface: one search criterion. */
package com.ralnoro.storage.retriever.dto.search;

/**
 * A criterion: an item (left), an operator and the value(s) to compare with (right).
 */
public interface SearchCriteriaInterface {
    Object getLeftExpression();

    SearchOperator getOperator();

    Object getRightExpression();
}
