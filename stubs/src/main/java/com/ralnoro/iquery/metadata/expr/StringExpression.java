/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.StringExpression: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public class StringExpression implements ExpressionInterface {
    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public StringExpression() {
        
    }

    public void setExpressionType(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setText(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
