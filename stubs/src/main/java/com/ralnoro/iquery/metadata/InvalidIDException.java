/* Stand-in for the platform type com.ralnoro.iquery.metadata.InvalidIDException: written from the project's callers. */
package com.ralnoro.iquery.metadata;

public class InvalidIDException extends MetadataException {
    public InvalidIDException(String message) {
        super(message);
    }
}
