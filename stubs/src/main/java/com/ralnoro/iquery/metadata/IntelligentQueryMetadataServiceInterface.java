/* Stand-in for the platform type com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface: written from the project's callers. */
package com.ralnoro.iquery.metadata;

import com.ralnoro.services.information.metadata.PathUrl;

public interface IntelligentQueryMetadataServiceInterface {
    void getInformationMap(Object p0, PathUrl p1);

    Object getMetadataInterface(Object p0, PathUrl p1);
}
