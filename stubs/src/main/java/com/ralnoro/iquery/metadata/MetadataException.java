/* Stand-in for the platform type com.ralnoro.iquery.metadata.MetadataException: written from the project's callers. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.iquery.IQueryServicesException;

public class MetadataException extends IQueryServicesException {
    public MetadataException(String message) {
        super(message);
    }
}
