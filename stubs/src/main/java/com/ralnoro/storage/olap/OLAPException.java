/* Stand-in for the platform type com.ralnoro.storage.olap.OLAPException: written from the project's callers. */
package com.ralnoro.storage.olap;

public class OLAPException extends Exception {
    public OLAPException(String message) {
        super(message);
    }
}
