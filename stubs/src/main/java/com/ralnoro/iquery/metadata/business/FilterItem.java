/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.FilterItem: a condition a data
   selection's rows must meet. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class FilterItem {
    private ExpressionInterface expression;

    FilterItem() {
    }

    public ExpressionInterface getExpression() {
        return expression;
    }

    public void setExpression(ExpressionInterface expression) {
        this.expression = expression;
    }
}
