/* Stand-in for the platform type com.ralnoro.iquery.execution2.ExecutionException: written from the project's callers. */
package com.ralnoro.iquery.execution2;

public class ExecutionException extends Exception {
    public ExecutionException(String message) {
        super(message);
    }
}
