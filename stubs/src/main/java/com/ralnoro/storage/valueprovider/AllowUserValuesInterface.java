/* Stand-in for the platform type com.ralnoro.storage.valueprovider.AllowUserValuesInterface: a prompt that may or may not take values outside its value list. */
package com.ralnoro.storage.valueprovider;

public interface AllowUserValuesInterface {

    /** Whether the user may type values not offered by the value provider. */
    boolean isAllowUserValues();
}
