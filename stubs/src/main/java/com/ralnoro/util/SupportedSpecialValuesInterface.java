/* Stand-in for the platform type com.ralnoro.util.SupportedSpecialValuesInterface: written from the project's callers. */
package com.ralnoro.util;

public interface SupportedSpecialValuesInterface {
    SupportedSpecialValues getSupportedSpecialValues();
}
