/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceFactory: written from the project's callers. */
package com.ralnoro.iquery.metadata;

public class IntelligentQueryMetadataServiceFactory {
    public static IntelligentQueryMetadataServiceInterface newService() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
