/* Stand-in for the platform type com.ralnoro.util.SupportedSpecialValuesInterface: a prompt that says which special and missing values it accepts. */
package com.ralnoro.util;

public interface SupportedSpecialValuesInterface {
    SupportedSpecialValues getSupportedSpecialValues();
}
