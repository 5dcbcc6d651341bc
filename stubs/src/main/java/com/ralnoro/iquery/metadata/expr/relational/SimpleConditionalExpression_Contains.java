/* Stand-in for the platform type
   com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Contains: a text containing
   another text. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Contains implements ExpressionInterface {
    private ExpressionInterface whatToCompare;
    private ExpressionInterface whatToContain;
    private boolean negated;

    /**
     * @param businessModel the model whose data the condition tests; the stand-in's condition needs
     *        nothing from it, since case is handled by UPCASE calls the caller adds
     */
    public SimpleConditionalExpression_Contains(BusinessModel businessModel) {
    }

    public void setWhatToCompare(ExpressionInterface whatToCompare) {
        this.whatToCompare = whatToCompare;
    }

    public ExpressionInterface getWhatToCompare() {
        return whatToCompare;
    }

    public void setWhatToContain(ExpressionInterface whatToContain) {
        this.whatToContain = whatToContain;
    }

    public ExpressionInterface getWhatToContain() {
        return whatToContain;
    }

    /** Whether the condition holds when the text does not contain the other one. */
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
