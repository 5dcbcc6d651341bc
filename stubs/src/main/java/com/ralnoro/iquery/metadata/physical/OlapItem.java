/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.OlapItem: an item of a cube
   (hierarchy, level, measure) named by unique name. */
package com.ralnoro.iquery.metadata.physical;

public interface OlapItem {
    /** The name of the dimension the item belongs to, such as [Geography]. */
    String getDimensionName();

    /** The item's unique name in the cube, such as [Geography] or [Measures].[Amount]. */
    String getUniqueName();
}
