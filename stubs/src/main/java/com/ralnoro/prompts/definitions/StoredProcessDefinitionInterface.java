/* Stand-in for the platform type com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface: a prompt choosing a stored process, mapping prompts to its parameters. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.UserInfoInterface;

public interface StoredProcessDefinitionInterface extends PromptDefinitionInterface {

    /** Parameter name of the stored process → id of the prompt giving it its value. */
    UserInfoInterface getInputParameterMapping();

    /** Output parameter name → id of the prompt receiving it. */
    UserInfoInterface getOutputParameterMapping();

    String getPromptName();
}
