/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderUtil: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

import java.util.List;

public class ValueProviderUtil {
    public static List splitOLAPName(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
