/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderInterface: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

public interface ValueProviderInterface {
    boolean isValueDisplayed();
}
