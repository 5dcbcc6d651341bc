/* Stand-in for the platform type com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.UserInfoInterface;

public interface StoredProcessDefinitionInterface extends PromptDefinitionInterface {
    UserInfoInterface getInputParameterMapping();

    UserInfoInterface getOutputParameterMapping();

    String getPromptName();
}
