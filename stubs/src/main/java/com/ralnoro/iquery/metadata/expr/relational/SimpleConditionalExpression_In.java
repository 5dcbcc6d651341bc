/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_In: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import java.util.List;

public class SimpleConditionalExpression_In {
    public SimpleConditionalExpression_In() {
        
    }

    public void setComparisonList(List<ExpressionInterface> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhatToCompare(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
