/* Stand-in for the platform type com.ralnoro.SpecialValues: written from the project's callers. */
package com.ralnoro;

public interface SpecialValues {
}
