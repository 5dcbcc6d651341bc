/* Stand-in for the platform type com.ralnoro.storage.valueprovider.AllowUserValuesInterface: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

public interface AllowUserValuesInterface {
    boolean isAllowUserValues();
}
