/* Stand-in for the platform type com.ralnoro.iquery.metadata.MetadataException: an information map or
   one of its objects cannot be read or used. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.iquery.IQueryServicesException;

public class MetadataException extends IQueryServicesException {
    private static final long serialVersionUID = 1L;

    public MetadataException(String message) {
        super(message);
    }
}
