/* Stand-in for the platform type com.ralnoro.iquery.intelligentquery.IntelligentQueryException: a
   business query cannot be turned into the query of its data server. */
package com.ralnoro.iquery.intelligentquery;

public class IntelligentQueryException extends Exception {
    private static final long serialVersionUID = 1L;

    public IntelligentQueryException(String message) {
        super(message);
    }
}
