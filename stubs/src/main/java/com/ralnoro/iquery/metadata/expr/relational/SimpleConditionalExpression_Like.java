/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Like: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Like {
    public SimpleConditionalExpression_Like() {
        
    }

    public void setIsNegated(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPatternExpression(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhatToCompare(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
