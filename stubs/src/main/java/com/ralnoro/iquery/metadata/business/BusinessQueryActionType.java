/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessQueryActionType: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class BusinessQueryActionType {
    public static Object PROPERTY_RETURN_DISTINCT_VALUES;
}
