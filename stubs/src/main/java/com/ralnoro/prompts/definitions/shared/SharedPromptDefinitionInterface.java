/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions.shared;

public interface SharedPromptDefinitionInterface {
    String getSharedPromptLocation();
}
