/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ConditionalRelationType: how the
   conditions of a MultipleConditionalExpression are joined. */
package com.ralnoro.iquery.metadata.expr;

public enum ConditionalRelationType {
    AND,
    OR
}
