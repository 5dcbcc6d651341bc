/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataService: written from the project's callers. */
package com.ralnoro.iquery.metadata;

public interface IntelligentQueryMetadataService extends IntelligentQueryMetadataServiceInterface {
}
