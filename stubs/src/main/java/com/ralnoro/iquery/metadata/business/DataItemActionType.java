/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataItemActionType: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class DataItemActionType {
    public static com.ralnoro.iquery.metadata.business.DataItemActionType SORT_ASCENDING;

    public static com.ralnoro.iquery.metadata.business.DataItemActionType SORT_DESCENDING;

    public static com.ralnoro.iquery.metadata.business.DataItemActionType SORT_NONE;

    public static Object USAGE_AGGREGATE;

    public static Object USAGE_DETAIL;
}
