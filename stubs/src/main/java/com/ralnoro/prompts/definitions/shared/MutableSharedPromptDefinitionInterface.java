/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface: a shared prompt whose local attributes (label, description, …) can be changed. */
package com.ralnoro.prompts.definitions.shared;

public interface MutableSharedPromptDefinitionInterface extends SharedPromptDefinitionInterface {
}
