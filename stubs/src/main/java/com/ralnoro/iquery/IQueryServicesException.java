/* Stand-in for the platform type com.ralnoro.iquery.IQueryServicesException: base of the
   information-map service's errors. */
package com.ralnoro.iquery;

public class IQueryServicesException extends Exception {
    private static final long serialVersionUID = 1L;

    public IQueryServicesException(String message) {
        super(message);
    }
}
