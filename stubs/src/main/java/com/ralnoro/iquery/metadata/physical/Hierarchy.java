/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.Hierarchy: an OLAP hierarchy an
   expression names. */
package com.ralnoro.iquery.metadata.physical;

public interface Hierarchy {
    /** The hierarchy's unique name in the cube, such as [Geography]. */
    String getHierarchyUniqueName();
}
