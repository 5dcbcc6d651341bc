/* Stand-in for the platform type com.ralnoro.util.ValueItem: written from the project's callers. */
package com.ralnoro.util;

import com.ralnoro.storage.valueprovider.ValueProviderException;

public class ValueItem {
    public ValueItem(String p0, String p1) {
        
    }

    public Object getLabel() throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getValue() throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
