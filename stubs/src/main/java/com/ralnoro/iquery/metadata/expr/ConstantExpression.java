/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ConstantExpression: a constant
   value, kept as text together with its expression type. */
package com.ralnoro.iquery.metadata.expr;

public class ConstantExpression implements ExpressionInterface {
    private int expressionType = CHARACTER;
    private String value;

    public ConstantExpression() {
    }

    public void setExpressionType(int expressionType) {
        this.expressionType = expressionType;
    }

    public int getExpressionType() {
        return expressionType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
