/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessQueryProperty: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class BusinessQueryProperty {
    public static Object EFFECTIVE_RESULT_ITEMS_IGNORE_PARENT_ITEMS;

    public static Object RETURN_DISTINCT_VALUES;
}
