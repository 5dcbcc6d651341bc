/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.StringExpression: literal text in an
   expression, such as the format name passed to PUT. */
package com.ralnoro.iquery.metadata.expr;

public class StringExpression implements ExpressionInterface {
    private int expressionType = CHARACTER;
    private String text;

    public StringExpression() {
    }

    public void setExpressionType(int expressionType) {
        this.expressionType = expressionType;
    }

    public int getExpressionType() {
        return expressionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
