/* Stand-in for the platform type com.ralnoro.storage.retriever.dto.search.SearchOperator: written from the project's callers. */
package com.ralnoro.storage.retriever.dto.search;

import com.ralnoro.storage.simplesqlmodel.OperatorInterface;

public enum SearchOperator {
    GREATER_THAN_EQUAL_OPERATOR, GREATER_THAN_OPERATOR, LESS_THAN_EQUAL_OPERATOR, LESS_THAN_OPERATOR, NOT_EQUAL_OPERATOR, AND_OPERATOR, BETWEEN_OPERATOR, BETWEEN_OPERATOR_EXCLUSIVE, CONTAINS_OPERATOR, ENDS_WITH_OPERATOR, EQUAL_OPERATOR, MATCH_PATTERN, NOT_CONTAINS_OPERATOR, OR_OPERATOR, STARTS_WITH_OPERATOR;
    public static Object searchOperatorForOperatorInterface(OperatorInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
