/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Comparison: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ComparisonOperator;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Comparison implements ExpressionInterface {
    public SimpleConditionalExpression_Comparison() {
        
    }

    public void setComparisonOperator(ComparisonOperator p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLeftExpression(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRightExpression(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
