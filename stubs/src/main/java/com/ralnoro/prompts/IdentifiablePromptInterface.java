/* Stand-in for the platform type com.ralnoro.prompts.IdentifiablePromptInterface: written from the project's callers. */
package com.ralnoro.prompts;

public interface IdentifiablePromptInterface {
    String getPromptID();
}
