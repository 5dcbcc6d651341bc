/* Stand-in for the platform type com.ralnoro.MissingValues: written from the project's callers. */
package com.ralnoro;

import com.ralnoro.storage.valueprovider.ValueProviderException;
import java.util.Locale;

public class MissingValues {
    public static com.ralnoro.MissingValues Dot;

    public static com.ralnoro.MissingValues _BLANK_;

    public static Object toDisplayString(com.ralnoro.MissingValues p0, Locale p1) throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
