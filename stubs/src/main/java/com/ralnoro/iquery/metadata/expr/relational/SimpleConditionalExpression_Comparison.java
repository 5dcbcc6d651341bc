/* Stand-in for the platform type
   com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Comparison: left op right. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ComparisonOperator;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Comparison implements ExpressionInterface {
    private ExpressionInterface leftExpression;
    private ComparisonOperator comparisonOperator = ComparisonOperator.COMPARE_EQ;
    private ExpressionInterface rightExpression;

    public SimpleConditionalExpression_Comparison() {
    }

    public void setComparisonOperator(ComparisonOperator comparisonOperator) {
        this.comparisonOperator = comparisonOperator;
    }

    public ComparisonOperator getComparisonOperator() {
        return comparisonOperator;
    }

    public void setLeftExpression(ExpressionInterface leftExpression) {
        this.leftExpression = leftExpression;
    }

    public ExpressionInterface getLeftExpression() {
        return leftExpression;
    }

    public void setRightExpression(ExpressionInterface rightExpression) {
        this.rightExpression = rightExpression;
    }

    public ExpressionInterface getRightExpression() {
        return rightExpression;
    }

    public int getExpressionType() {
        return BOOLEAN;
    }
}
