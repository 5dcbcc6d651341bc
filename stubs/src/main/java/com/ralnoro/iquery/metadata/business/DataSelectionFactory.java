/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSelectionFactory: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class DataSelectionFactory {
    public static DataSelection newDataSelection(BusinessModel p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
