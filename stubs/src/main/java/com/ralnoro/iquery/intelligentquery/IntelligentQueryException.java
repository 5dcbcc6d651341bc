/* Stand-in for the platform type com.ralnoro.iquery.intelligentquery.IntelligentQueryException: a
   business query cannot be turned into the query of its data server. */
package com.ralnoro.iquery.intelligentquery;

public class IntelligentQueryException extends Exception {
    public IntelligentQueryException(String message) {
        super(message);
    }
}
