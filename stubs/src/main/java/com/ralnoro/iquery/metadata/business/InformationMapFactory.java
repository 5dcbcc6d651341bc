/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.InformationMapFactory: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface;

public class InformationMapFactory {
    public static com.ralnoro.iquery.metadata.business.InformationMapFactory getInstance() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public InformationMap newInformationMap(Object p0, IntelligentQueryMetadataServiceInterface p1, BriefInformationMap p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
