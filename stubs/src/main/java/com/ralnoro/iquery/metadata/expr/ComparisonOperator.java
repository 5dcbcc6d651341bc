/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ComparisonOperator: written from the project's callers. */
package com.ralnoro.iquery.metadata.expr;

public class ComparisonOperator {
    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_EQ;

    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_GE;

    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_GT;

    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_LE;

    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_LT;

    public static com.ralnoro.iquery.metadata.expr.ComparisonOperator COMPARE_NEQ;
}
