/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BusinessQueryProperty: properties
   of a data selection's query. */
package com.ralnoro.iquery.metadata.business;

public enum BusinessQueryProperty {
    /**
     * Result rows hold the result items only, not the items they are built from. The stand-in's
     * query never adds such parent items, so it behaves as if this were always true.
     */
    EFFECTIVE_RESULT_ITEMS_IGNORE_PARENT_ITEMS,
    /** Boolean.TRUE: each distinct row once (SELECT DISTINCT). */
    RETURN_DISTINCT_VALUES
}
