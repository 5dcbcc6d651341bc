/* Stand-in for the platform type com.ralnoro.prompts.PromptValueChangeListener: written from the project's callers. */
package com.ralnoro.prompts;

public interface PromptValueChangeListener {
}
