/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ConditionalRelationType: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public class ConditionalRelationType {
    public static com.ralnoro.iquery.metadata.expr.ConditionalRelationType AND;

    public static com.ralnoro.iquery.metadata.expr.ConditionalRelationType OR;
}
