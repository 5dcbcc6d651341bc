/* Stand-in for the platform type com.ralnoro.iquery.IQueryServicesException: written from the project's callers. */
package com.ralnoro.iquery;

public class IQueryServicesException extends Exception {
    public IQueryServicesException(String message) {
        super(message);
    }
}
