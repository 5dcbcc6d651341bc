/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.ComparisonOperator: the operators
   of a comparison condition. */
package com.ralnoro.iquery.metadata.expr;

public enum ComparisonOperator {
    COMPARE_EQ("="),
    COMPARE_NEQ("<>"),
    COMPARE_LT("<"),
    COMPARE_LE("<="),
    COMPARE_GT(">"),
    COMPARE_GE(">=");

    private final String symbol;

    ComparisonOperator(String symbol) {
        this.symbol = symbol;
    }

    /** The operator as written in SQL. */
    public String getSymbol() {
        return symbol;
    }
}
