/* Stand-in for the platform type com.ralnoro.prompts.PromptValueChangeEventInterface: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface PromptValueChangeEventInterface {
    String getNewValue();

    Object getOldValue();

    PromptDefinitionInterface getPromptDefinition();
}
