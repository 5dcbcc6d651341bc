/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.relational.SimpleConditionalExpression_Contains: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr.relational;

import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;

public class SimpleConditionalExpression_Contains {
    public SimpleConditionalExpression_Contains(BusinessModel p0) {
        
    }

    public void setWhatToCompare(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWhatToContain(ExpressionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
