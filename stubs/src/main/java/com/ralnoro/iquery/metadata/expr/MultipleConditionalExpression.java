/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.MultipleConditionalExpression: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public class MultipleConditionalExpression implements ExpressionInterface {
    public MultipleConditionalExpression() {
        
    }

    public void addExpression(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRelationType(ConditionalRelationType p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
