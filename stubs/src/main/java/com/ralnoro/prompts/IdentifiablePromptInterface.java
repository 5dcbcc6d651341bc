/* Stand-in for the platform type com.ralnoro.prompts.IdentifiablePromptInterface: a prompt or group with an id. */
package com.ralnoro.prompts;

public interface IdentifiablePromptInterface {

    String getPromptID();
}
