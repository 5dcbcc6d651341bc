/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ExpressionInterface: a node of a
   business-query expression (column, constant, function call, condition, prompt). */
package com.ralnoro.iquery.metadata.expr;

public interface ExpressionInterface {
    /** Expression type of a condition (true or false for a row). */
    int BOOLEAN = 1;
    /** Expression type of numeric values. */
    int NUMERIC = 2;
    /** Expression type of character values. */
    int CHARACTER = 3;
    /** Expression type of dates. */
    int DATE = 4;
    /** Expression type of times of day. */
    int TIME = 5;
    /** Expression type of date-times. */
    int TIMESTAMP = 6;
    /** Expression type of a format name given as text, such as the second argument of PUT. */
    int FORMAT = 11;

    /** The type of the values the expression gives: one of the constants above. */
    int getExpressionType();
}
