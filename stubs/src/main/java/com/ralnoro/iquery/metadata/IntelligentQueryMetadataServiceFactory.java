/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceFactory. */
package com.ralnoro.iquery.metadata;

public class IntelligentQueryMetadataServiceFactory {
    private IntelligentQueryMetadataServiceFactory() {
    }

    /** A new information-map service; it keeps no state between calls. */
    public static IntelligentQueryMetadataServiceInterface newService() {
        return new IntelligentQueryMetadataService();
    }
}
