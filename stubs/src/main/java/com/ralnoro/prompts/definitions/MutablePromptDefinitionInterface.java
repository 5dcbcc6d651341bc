/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutablePromptDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

public interface MutablePromptDefinitionInterface {
    void setFixed(boolean p0);
}
