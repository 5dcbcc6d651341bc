/* Stand-in for the platform type com.ralnoro.prompts.PromptViewInterface: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import java.util.Collection;

public interface PromptViewInterface {
    PromptDefinitionInterface getPromptDefinition();

    Object getPromptValue();

    Collection getPromptViewFilterExpressions();
}
