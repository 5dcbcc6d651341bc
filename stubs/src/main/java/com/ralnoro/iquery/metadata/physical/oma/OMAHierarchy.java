/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.oma.OMAHierarchy: written from the project's callers. */
package com.ralnoro.iquery.metadata.physical.oma;

public interface OMAHierarchy {
    String getHierarchyUniqueName();
}
