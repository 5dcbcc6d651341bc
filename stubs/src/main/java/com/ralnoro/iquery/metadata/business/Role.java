/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.Role: the role of a result item in a
   query. */
package com.ralnoro.iquery.metadata.business;

public enum Role {
    /** The item is a column of the result rows. */
    COLUMN
}
