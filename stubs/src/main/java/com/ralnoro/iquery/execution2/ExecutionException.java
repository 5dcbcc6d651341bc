/* Stand-in for the platform type com.ralnoro.iquery.execution2.ExecutionException: a query cannot be
   run. */
package com.ralnoro.iquery.execution2;

public class ExecutionException extends Exception {
    private static final long serialVersionUID = 1L;

    public ExecutionException(String message) {
        super(message);
    }

    public ExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
