/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.MultipleConditionalExpression:
   conditions joined by AND or OR. */
package com.ralnoro.iquery.metadata.expr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleConditionalExpression implements ExpressionInterface {
    private final List<ExpressionInterface> expressions = new ArrayList<ExpressionInterface>();
    private ConditionalRelationType relationType = ConditionalRelationType.AND;

    public MultipleConditionalExpression() {
    }

    public void addExpression(ExpressionInterface expression) {
        expressions.add(expression);
    }

    /** The joined conditions, in the order they were added. */
    public List<ExpressionInterface> getExpressions() {
        return Collections.unmodifiableList(expressions);
    }

    public void setRelationType(ConditionalRelationType relationType) {
        this.relationType = relationType;
    }

    public ConditionalRelationType getRelationType() {
        return relationType;
    }

    public int getExpressionType() {
        return BOOLEAN;
    }
}
