/* Stand-in for the platform type com.ralnoro.SpecialValues: the special values a prompt value can take. */
package com.ralnoro;

/**
 * Special prompt values: {@link #ALL} selects every value, {@link #OTHER} any value not listed.
 */
public enum SpecialValues {
    ALL,
    OTHER
}
