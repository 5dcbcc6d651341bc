/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueType: written from the project's callers. */
package com.ralnoro.storage.valueprovider;

public interface ValueType {
}
