/* Stand-in for the platform type com.ralnoro.services.ServiceException: written from the project's callers. */
package com.ralnoro.services;

import com.ralnoro.iquery.metadata.MetadataException;

public class ServiceException extends Exception {
    public ServiceException(MetadataException p0) {
        
    }
}
