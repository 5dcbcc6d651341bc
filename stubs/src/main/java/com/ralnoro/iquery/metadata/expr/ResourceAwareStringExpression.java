/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ResourceAwareStringExpression: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public interface ResourceAwareStringExpression {
}
