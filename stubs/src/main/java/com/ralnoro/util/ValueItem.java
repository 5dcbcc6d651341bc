/* Stand-in for the platform type com.ralnoro.util.ValueItem: one label/value entry of a static value list. */
package com.ralnoro.util;

import com.ralnoro.storage.valueprovider.ValueProviderException;

public class ValueItem {

    private final String label;
    private final Object value;

    public ValueItem(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() throws ValueProviderException {
        return label;
    }

    public Object getValue() throws ValueProviderException {
        return value;
    }
}
