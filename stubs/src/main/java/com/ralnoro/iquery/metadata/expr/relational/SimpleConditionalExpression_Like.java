/* Stand-in for the platform type
   com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Like: a value matching an SQL
   LIKE pattern (% any text, _ one character). */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Like implements ExpressionInterface {
    private ExpressionInterface whatToCompare;
    private ExpressionInterface patternExpression;
    private boolean negated;

    public SimpleConditionalExpression_Like() {
    }

    public void setWhatToCompare(ExpressionInterface whatToCompare) {
        this.whatToCompare = whatToCompare;
    }

    public ExpressionInterface getWhatToCompare() {
        return whatToCompare;
    }

    public void setPatternExpression(ExpressionInterface patternExpression) {
        this.patternExpression = patternExpression;
    }

    public ExpressionInterface getPatternExpression() {
        return patternExpression;
    }

    public void setIsNegated(boolean negated) {
        this.negated = negated;
    }

    public boolean isNegated() {
        return negated;
    }

    public int getExpressionType() {
        return BOOLEAN;
    }
}
