/* Stand-in for the platform type com.ralnoro.datatypes.DataTypeUtil: data-type helpers. */
package com.ralnoro.datatypes;

public class DataTypeUtil {

    private DataTypeUtil() {
    }

    /** The type of the single values: the element type of a collection type, else the type itself. */
    public static DataTypeInterface getContainedDataType(DataTypeInterface dataType) {
        DataTypeInterface contained = dataType;
        while (contained instanceof CollectionType) {
            contained = ((CollectionType) contained).getTypeOfData();
        }
        return contained;
    }
}
