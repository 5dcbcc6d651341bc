/* Stand-in for com.ralnoro.storage.retriever.dto.search.SearchOperator: the operators of a search. */
package com.ralnoro.storage.retriever.dto.search;

import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;
import com.ralnoro.storage.simplesqlmodel.OperatorInterface;

/**
 * How a criterion compares an item with its value(s), or how a search joins its criteria
 * (AND_OPERATOR, OR_OPERATOR).
 */
public enum SearchOperator {
    EQUAL_OPERATOR, NOT_EQUAL_OPERATOR, GREATER_THAN_OPERATOR, GREATER_THAN_EQUAL_OPERATOR, LESS_THAN_OPERATOR,
    LESS_THAN_EQUAL_OPERATOR, BETWEEN_OPERATOR, BETWEEN_OPERATOR_EXCLUSIVE, CONTAINS_OPERATOR, NOT_CONTAINS_OPERATOR,
    STARTS_WITH_OPERATOR, ENDS_WITH_OPERATOR, MATCH_PATTERN, AND_OPERATOR, OR_OPERATOR;

    /**
     * The search operator of a simple-SQL-model operator (for a multi-value operator, that of the
     * operator it applies). LIKE gives MATCH_PATTERN; an operator with no counterpart gives
     * EQUAL_OPERATOR, null gives null.
     */
    public static SearchOperator searchOperatorForOperatorInterface(OperatorInterface operator) {
        if (operator == null) {
            return null;
        }
        FormattedOperator op = operator instanceof MultiValueFormattedOperator
                ? ((MultiValueFormattedOperator) operator).getOperator() : (FormattedOperator) operator;
        if (op == FormattedOperator.NOT_EQUAL_OPERATOR) {
            return NOT_EQUAL_OPERATOR;
        } else if (op == FormattedOperator.GREATER_THAN_OPERATOR || op == FormattedOperator.GREATER_THAN_DATE_END_OPERATOR) {
            return GREATER_THAN_OPERATOR;
        } else if (op == FormattedOperator.GREATER_THAN_EQUAL_OPERATOR || op == FormattedOperator.GREATER_THAN_EQUAL_DATE_START_OPERATOR) {
            return GREATER_THAN_EQUAL_OPERATOR;
        } else if (op == FormattedOperator.LESS_THAN_OPERATOR || op == FormattedOperator.LESS_THAN_DATE_START_OPERATOR) {
            return LESS_THAN_OPERATOR;
        } else if (op == FormattedOperator.LESS_THAN_EQUAL_OPERATOR || op == FormattedOperator.LESS_THAN_EQUAL_DATE_END_OPERATOR) {
            return LESS_THAN_EQUAL_OPERATOR;
        } else if (op == FormattedOperator.BETWEEN_OPERATOR || op == FormattedOperator.BETWEEN_DATE_PERIODS_OPERATOR) {
            return operator == MultiValueFormattedOperator.DATE_EQUAL_OPERATOR ? EQUAL_OPERATOR : BETWEEN_OPERATOR;
        } else if (op == FormattedOperator.NOT_BETWEEN_OPERATOR && operator == MultiValueFormattedOperator.DATE_NOT_EQUAL_OPERATOR) {
            return NOT_EQUAL_OPERATOR;
        } else if (op == FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE) {
            return BETWEEN_OPERATOR_EXCLUSIVE;
        } else if (op == FormattedOperator.CONTAINS_OPERATOR) {
            return CONTAINS_OPERATOR;
        } else if (op == FormattedOperator.NOT_CONTAINS_OPERATOR) {
            return NOT_CONTAINS_OPERATOR;
        } else if (op == FormattedOperator.LIKE_OPERATOR) {
            return MATCH_PATTERN;
        } else if (op == FormattedOperator.AND_OPERATOR) {
            return AND_OPERATOR;
        } else if (op == FormattedOperator.OR_OPERATOR) {
            return OR_OPERATOR;
        }
        return EQUAL_OPERATOR;
    }
}
