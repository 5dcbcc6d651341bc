/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSelectionFactory. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.MetadataException;

public class DataSelectionFactory {
    private DataSelectionFactory() {
    }

    /** An empty selection over an information map. */
    public static DataSelection newDataSelection(BusinessModel businessModel) throws MetadataException {
        if (!(businessModel instanceof InformationMap)) {
            throw new MetadataException("Not an information map: " + businessModel);
        }
        return new DataSelection((InformationMap) businessModel);
    }
}
