/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.Role: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class Role {
    public static Object COLUMN;
}
