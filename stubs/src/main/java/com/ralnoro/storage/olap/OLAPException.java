/* Stand-in for com.ralnoro.storage.olap.OLAPException: an error of the OLAP server. */
package com.ralnoro.storage.olap;

/**
 * An OLAP lookup or query failed.
 */
public class OLAPException extends Exception {
    public OLAPException(String message) {
        super(message);
    }
}
