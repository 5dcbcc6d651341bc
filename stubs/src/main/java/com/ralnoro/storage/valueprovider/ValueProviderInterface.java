/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderInterface: where a prompt's selectable values come from. */
package com.ralnoro.storage.valueprovider;

public interface ValueProviderInterface {

    /** Whether a client shows the values beside their labels. */
    boolean isValueDisplayed();
}
