/* Stand-in for com.ralnoro.storage.vr.dto.QueryItemSearchCriteria: a criterion on a query item (second generation). */
package com.ralnoro.storage.vr.dto;

/**
 * A criterion on a query item (left): an operator, the value to compare with (right) and, when
 * the value comes from a prompt, that prompt's id.
 */
public class QueryItemSearchCriteria {
    private Object leftExpression;
    private SearchOperatorEnum operator;
    private Object rightExpression;
    private String rightRefId;
    private boolean caseSensitive;

    public QueryItemSearchCriteria() {
    }

    public Object getLeftExpression() {
        return leftExpression;
    }

    public void setLeftExpression(Object leftExpression) {
        this.leftExpression = leftExpression;
    }

    public SearchOperatorEnum getOperator() {
        return operator;
    }

    public void setOperator(SearchOperatorEnum operator) {
        this.operator = operator;
    }

    public Object getRightExpression() {
        return rightExpression;
    }

    public void setRightExpression(Object rightExpression) {
        this.rightExpression = rightExpression;
    }

    public String getRightRefId() {
        return rightRefId;
    }

    public void setRightRefId(String rightRefId) {
        this.rightRefId = rightRefId;
    }

    /** Read by the Flex client through AMF. */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }
}
