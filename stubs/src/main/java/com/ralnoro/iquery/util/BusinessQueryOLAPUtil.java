/* Stand-in for the platform type com.ralnoro.iquery.util.BusinessQueryOLAPUtil: written from the project's callers. */
package com.ralnoro.iquery.util;

import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.storage.olap.MetadataInterface;

public class BusinessQueryOLAPUtil {
    public static String getHierarchyName(BusinessModel p0, DataItem p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static MetadataInterface getMetadataInterface(BusinessModel p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static void releaseMetadataInterface(MetadataInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
