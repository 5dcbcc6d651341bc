/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderException: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

public class ValueProviderException extends Exception {
    public ValueProviderException(Object p0) {
        
    }

    public ValueProviderException(Exception p0, String p1) {
        
    }
}
