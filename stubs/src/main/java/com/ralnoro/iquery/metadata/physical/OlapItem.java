/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.OlapItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.physical;

public interface OlapItem {
    String getDimensionName();

    String getUniqueName();
}
