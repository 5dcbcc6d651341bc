/* Stand-in for the platform type com.ralnoro.prompts.ValidationEntry: one problem found when checking prompts (no stand-in check produces them). */
package com.ralnoro.prompts;

public interface ValidationEntry {

    Object getErrorCode();

    Object getMessage();
}
