/* Stand-in for the platform type com.ralnoro.prompts.PromptValueChangeEventInterface: the change of one prompt's value. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

public interface PromptValueChangeEventInterface {

    /**
     * The new value; the marker {@link PromptValues#UNSET} when the value was removed because a
     * prompt it depends on changed, or the prompt was set to that marker.
     */
    Object getNewValue();

    Object getOldValue();

    PromptDefinitionInterface getPromptDefinition();
}
