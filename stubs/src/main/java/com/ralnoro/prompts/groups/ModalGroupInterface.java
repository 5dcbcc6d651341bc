/* Stand-in for the platform type com.ralnoro.prompts.groups.ModalGroupInterface: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface ModalGroupInterface {
    PromptDefinitionInterface getChoiceDefinition();
}
