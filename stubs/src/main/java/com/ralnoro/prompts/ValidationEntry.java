/* Stand-in for the platform type com.ralnoro.prompts.ValidationEntry: written from the project's callers. */
package com.ralnoro.prompts;

public interface ValidationEntry {
    Object getErrorCode();

    Object getMessage();
}
