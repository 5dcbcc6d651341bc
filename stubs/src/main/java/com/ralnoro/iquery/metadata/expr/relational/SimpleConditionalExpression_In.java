/* Stand-in for the platform type
   com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_In: a value equal to one of
   a list of expressions. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleConditionalExpression_In implements ExpressionInterface {
    private ExpressionInterface whatToCompare;
    private List<ExpressionInterface> comparisonList = Collections.emptyList();

    public SimpleConditionalExpression_In() {
    }

    public void setWhatToCompare(ExpressionInterface whatToCompare) {
        this.whatToCompare = whatToCompare;
    }

    public ExpressionInterface getWhatToCompare() {
        return whatToCompare;
    }

    public void setComparisonList(List<ExpressionInterface> comparisonList) {
        this.comparisonList = new ArrayList<ExpressionInterface>(comparisonList);
    }

    public List<ExpressionInterface> getComparisonList() {
        return Collections.unmodifiableList(comparisonList);
    }

    public int getExpressionType() {
        return BOOLEAN;
    }
}
