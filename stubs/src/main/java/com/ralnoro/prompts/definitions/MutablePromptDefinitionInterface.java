/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutablePromptDefinitionInterface: a prompt that can be made read-only. */
package com.ralnoro.prompts.definitions;

public interface MutablePromptDefinitionInterface {

    void setFixed(boolean fixed);
}
