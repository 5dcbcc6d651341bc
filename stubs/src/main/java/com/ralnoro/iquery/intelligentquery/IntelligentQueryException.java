/* Stand-in for the platform type com.ralnoro.iquery.intelligentquery.IntelligentQueryException: written from the project's callers. */
package com.ralnoro.iquery.intelligentquery;

public class IntelligentQueryException extends Exception {
    public IntelligentQueryException(String message) {
        super(message);
    }
}
