/* Stand-in for the platform type com.ralnoro.iquery.metadata.InvalidIDException: an object's id cannot
   be read. */
package com.ralnoro.iquery.metadata;

public class InvalidIDException extends MetadataException {
    private static final long serialVersionUID = 1L;

    public InvalidIDException(String message) {
        super(message);
    }
}
