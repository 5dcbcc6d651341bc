/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessQueryActionType: actions a
   data selection may support (DataSelection.isActionSupported). */
package com.ralnoro.iquery.metadata.business;

public enum BusinessQueryActionType {
    /** Setting BusinessQueryProperty.RETURN_DISTINCT_VALUES. */
    PROPERTY_RETURN_DISTINCT_VALUES
}
