/* Stand-in for the platform type
   com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Between: a value between two
   constants, both included. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ConstantExpression;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Between implements ExpressionInterface {
    private ExpressionInterface whatToCompare;
    private ConstantExpression leftExpression;
    private ConstantExpression rightExpression;

    public SimpleConditionalExpression_Between() {
    }

    public void setWhatToCompare(ExpressionInterface whatToCompare) {
        this.whatToCompare = whatToCompare;
    }

    public ExpressionInterface getWhatToCompare() {
        return whatToCompare;
    }

    /** The lower bound. */
    public void setLeftExpression(ConstantExpression leftExpression) {
        this.leftExpression = leftExpression;
    }

    public ConstantExpression getLeftExpression() {
        return leftExpression;
    }

    /** The upper bound. */
    public void setRightExpression(ConstantExpression rightExpression) {
        this.rightExpression = rightExpression;
    }

    public ConstantExpression getRightExpression() {
        return rightExpression;
    }

    public int getExpressionType() {
        return BOOLEAN;
    }
}
