/* Stand-in for the platform type com.ralnoro.iquery.metadata.expr.FunctionCall: a call of a server
   function (UPCASE, TRIM, PUT) on argument expressions. */
package com.ralnoro.iquery.metadata.expr;

import com.ralnoro.iquery.metadata.serverprop.Function;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FunctionCall implements ExpressionInterface {
    private final Function function;
    private final List<ExpressionInterface> arguments;

    /**
     * @param function the function, as the server properties give it; null when the server has
     *        no such function (the query then fails when it is run)
     */
    public FunctionCall(Function function, ExpressionInterface[] arguments) {
        this.function = function;
        this.arguments = Collections.unmodifiableList(Arrays.asList(arguments.clone()));
    }

    public Function getFunction() {
        return function;
    }

    public List<ExpressionInterface> getArguments() {
        return arguments;
    }

    /** UPCASE, TRIM and PUT all give character values. */
    public int getExpressionType() {
        return CHARACTER;
    }
}
