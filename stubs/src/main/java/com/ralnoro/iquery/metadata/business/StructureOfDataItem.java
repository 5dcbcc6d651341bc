/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.StructureOfDataItem: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public class StructureOfDataItem {
    public static Object STRUCTURE_COLUMN;

    public static Object STRUCTURE_MEASURE;
}
