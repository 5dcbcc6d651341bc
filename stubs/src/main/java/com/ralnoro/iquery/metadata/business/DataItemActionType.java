/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItemActionType: sort and usage
   actions of a data item. */
package com.ralnoro.iquery.metadata.business;

public enum DataItemActionType {
    SORT_ASCENDING,
    SORT_DESCENDING,
    SORT_NONE,
    /** Values are summed over the rows that agree on the detail items. */
    USAGE_AGGREGATE,
    /** Values are returned row by row. */
    USAGE_DETAIL
}
