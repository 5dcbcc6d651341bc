/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions.shared;

public interface MutableSharedPromptDefinitionInterface {
}
