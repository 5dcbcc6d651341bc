/* Stand-in for the platform type com.ralnoro.iquery.metadata.MetadataException: an information map or
   one of its objects cannot be read or used. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.iquery.IQueryServicesException;

public class MetadataException extends IQueryServicesException {
    public MetadataException(String message) {
        super(message);
    }
}
