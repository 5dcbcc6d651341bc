/* Stand-in for the platform type com.ralnoro.datatypes.DataTypeUtil: written from the project's callers. */
package com.ralnoro.datatypes;

import com.ralnoro.storage.valueprovider.ValueProviderException;

public class DataTypeUtil {
    public static DataTypeInterface getContainedDataType(DataTypeInterface p0) throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
