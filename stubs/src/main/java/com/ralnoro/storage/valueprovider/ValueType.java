/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueType: the form a value provider returns its values in (the stand-in providers return lists of ValueItems whatever is asked). */
package com.ralnoro.storage.valueprovider;

public final class ValueType {

    private ValueType() {
    }
}
