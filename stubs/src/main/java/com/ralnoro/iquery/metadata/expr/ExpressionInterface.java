/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ExpressionInterface: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public interface ExpressionInterface {
    int getExpressionType();
}
