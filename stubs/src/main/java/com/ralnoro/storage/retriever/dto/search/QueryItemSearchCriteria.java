/* Stand-in for com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria: a criterion on a query item. */
package com.ralnoro.storage.retriever.dto.search;

import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.simplesqlmodel.FormattedOperator;
import com.ralnoro.storage.simplesqlmodel.MultiValueFormattedOperator;

/**
 * A criterion on a query item: its values compared with the right expression (a value, a list of
 * values, a prompt). The data type is the query item's; the SQL operators follow from the search
 * operator (EQUAL when none is set): STARTS_WITH, ENDS_WITH and MATCH_PATTERN compare with LIKE
 * (the search code adds the wildcards). For a list of values, and for date periods (a start and
 * an end each), {@link #getMultiValueFormattedOperator()} gives how the comparisons are joined;
 * null means "any of the values".
 */
public class QueryItemSearchCriteria implements SearchCriteriaInterface {
    private Object leftExpression;
    private SearchOperator operator;
    private Object rightExpression;
    private boolean caseSensitiveSearch;

    public QueryItemSearchCriteria() {
    }

    public Object getLeftExpression() {
        return leftExpression;
    }

    public void setLeftExpression(QueryItemInterface queryItem) {
        this.leftExpression = queryItem;
    }

    public SearchOperator getOperator() {
        return operator;
    }

    public void setOperator(SearchOperator operator) {
        this.operator = operator;
    }

    public Object getRightExpression() {
        return rightExpression;
    }

    public void setRightExpression(Object rightExpression) {
        this.rightExpression = rightExpression;
    }

    public boolean isCaseSensitiveSearch() {
        return caseSensitiveSearch;
    }

    public void setCaseSensitiveSearch(boolean caseSensitiveSearch) {
        this.caseSensitiveSearch = caseSensitiveSearch;
    }

    /** The query item's data type; STRING when it has none. */
    public ValueDataType getDataType() {
        ValueDataType type = leftExpression instanceof QueryItemInterface
                ? ((QueryItemInterface) leftExpression).getDataType() : null;
        return type == null ? ValueDataType.STRING : type;
    }

    public FormattedOperator getFormattedOperator() {
        SearchOperator op = operator == null ? SearchOperator.EQUAL_OPERATOR : operator;
        switch (op) {
        case NOT_EQUAL_OPERATOR:
            return FormattedOperator.NOT_EQUAL_OPERATOR;
        case GREATER_THAN_OPERATOR:
            return FormattedOperator.GREATER_THAN_OPERATOR;
        case GREATER_THAN_EQUAL_OPERATOR:
            return FormattedOperator.GREATER_THAN_EQUAL_OPERATOR;
        case LESS_THAN_OPERATOR:
            return FormattedOperator.LESS_THAN_OPERATOR;
        case LESS_THAN_EQUAL_OPERATOR:
            return FormattedOperator.LESS_THAN_EQUAL_OPERATOR;
        case BETWEEN_OPERATOR:
            return FormattedOperator.BETWEEN_OPERATOR;
        case BETWEEN_OPERATOR_EXCLUSIVE:
            return FormattedOperator.BETWEEN_OPERATOR_EXCLUSIVE;
        case CONTAINS_OPERATOR:
            return FormattedOperator.CONTAINS_OPERATOR;
        case NOT_CONTAINS_OPERATOR:
            return FormattedOperator.NOT_CONTAINS_OPERATOR;
        case STARTS_WITH_OPERATOR:
        case ENDS_WITH_OPERATOR:
        case MATCH_PATTERN:
            return FormattedOperator.LIKE_OPERATOR;
        case AND_OPERATOR:
            return FormattedOperator.AND_OPERATOR;
        case OR_OPERATOR:
            return FormattedOperator.OR_OPERATOR;
        default:
            return FormattedOperator.EQUAL_OPERATOR;
        }
    }

    /**
     * For dates, the period operators; otherwise the negated operators, whose comparisons must all
     * hold; null for the rest.
     */
    public MultiValueFormattedOperator getMultiValueFormattedOperator() {
        SearchOperator op = operator == null ? SearchOperator.EQUAL_OPERATOR : operator;
        if (getDataType() == ValueDataType.DATE) {
            switch (op) {
            case EQUAL_OPERATOR:
                return MultiValueFormattedOperator.DATE_EQUAL_OPERATOR;
            case NOT_EQUAL_OPERATOR:
                return MultiValueFormattedOperator.DATE_NOT_EQUAL_OPERATOR;
            case GREATER_THAN_OPERATOR:
                return MultiValueFormattedOperator.DATE_GREATER_THAN_OPERATOR;
            case GREATER_THAN_EQUAL_OPERATOR:
                return MultiValueFormattedOperator.DATE_GREATER_THAN_EQUAL_OPERATOR;
            case LESS_THAN_OPERATOR:
                return MultiValueFormattedOperator.DATE_LESS_THAN_OPERATOR;
            case LESS_THAN_EQUAL_OPERATOR:
                return MultiValueFormattedOperator.DATE_LESS_THAN_EQUAL_OPERATOR;
            case BETWEEN_OPERATOR:
                return MultiValueFormattedOperator.DATE_BETWEEN_OPERATOR;
            default:
                return null;
            }
        }
        if (op == SearchOperator.NOT_EQUAL_OPERATOR) {
            return MultiValueFormattedOperator.NOT_EQUAL_OPERATOR;
        }
        if (op == SearchOperator.NOT_CONTAINS_OPERATOR) {
            return MultiValueFormattedOperator.NOT_CONTAINS_OPERATOR;
        }
        return null;
    }
}
