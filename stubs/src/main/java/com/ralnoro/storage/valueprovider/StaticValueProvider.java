/* Stand-in for the platform type com.ralnoro.storage.valueprovider.StaticValueProvider: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

import com.ralnoro.util.ValueItem;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class StaticValueProvider {
    public StaticValueProvider(List<ValueItem> p0, Locale p1) {
        
    }

    public Collection getLocales() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getValues(Locale p0) throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isValueDisplayed() throws ValueProviderException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
