/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.FunctionCall: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

import com.ralnoro.iquery.metadata.serverprop.Function;

public class FunctionCall implements ExpressionInterface {
    public FunctionCall(Function p0, ExpressionInterface[] p1) {
        
    }

    public int getExpressionType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
