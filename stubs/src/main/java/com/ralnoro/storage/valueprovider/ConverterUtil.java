/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ConverterUtil: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;

public class ConverterUtil {
    public static ValueProviderInterface convertStaticValueRetrieverToStaticValueProvider(StaticValueRetrieverConfiguration p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
