/* Stand-in for the platform type com.ralnoro.util.LocalizableString: written from the project's callers. */
package com.ralnoro.util;

public interface LocalizableString {
}
