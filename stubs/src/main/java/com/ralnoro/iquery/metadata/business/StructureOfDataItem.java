/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.StructureOfDataItem: what a data
   item is built on. */
package com.ralnoro.iquery.metadata.business;

public enum StructureOfDataItem {
    /** A table column or a cube hierarchy. */
    STRUCTURE_COLUMN,
    /** A cube measure. */
    STRUCTURE_MEASURE
}
