/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Between: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ConstantExpression;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Between implements ExpressionInterface {
    public SimpleConditionalExpression_Between() {
        
    }

    public void setLeftExpression(ConstantExpression p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRightExpression(ConstantExpression p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhatToCompare(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
