/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ConstantExpression: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public class ConstantExpression implements ExpressionInterface {
    public ConstantExpression() {
        
    }

    public void setExpressionType(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValue(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
