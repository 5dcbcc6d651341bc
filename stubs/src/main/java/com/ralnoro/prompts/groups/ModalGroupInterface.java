/* Stand-in for the platform type com.ralnoro.prompts.groups.ModalGroupInterface: a group showing one of its modal choice groups, picked by the value of its choice prompt. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface ModalGroupInterface {

    /** The prompt whose value picks the choice group shown, or null. */
    PromptDefinitionInterface getChoiceDefinition();
}
