/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedPromptDefinitionInterface: a prompt shared through a repository folder. */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface SharedPromptDefinitionInterface extends PromptDefinitionInterface {

    /** The repository path the prompt is shared at. */
    String getSharedPromptLocation();
}
