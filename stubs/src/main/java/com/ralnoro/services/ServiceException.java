/* Stand-in for the platform's service exception: a failed request to a platform service. */
package com.ralnoro.services;

import com.ralnoro.iquery.metadata.MetadataException;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(MetadataException cause) {
        super(cause.getMessage(), cause);
    }
}
