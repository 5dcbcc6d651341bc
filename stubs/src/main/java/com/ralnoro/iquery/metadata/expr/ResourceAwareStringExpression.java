/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ResourceAwareStringExpression: an
   expression given as localizable text; the stand-in's maps define none (callers only test for it). */
package com.ralnoro.iquery.metadata.expr;

public interface ResourceAwareStringExpression extends ExpressionInterface {
}
