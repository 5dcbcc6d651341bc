/* Stand-in for the platform type com.ralnoro.prompts.PromptViewInterface: a prompt as one form shows it, with its current value. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.Collection;

public interface PromptViewInterface {

    PromptDefinitionInterface getPromptDefinition();

    Object getPromptValue();

    /** Extra filter expressions the view adds to its value query (may be empty). */
    Collection getPromptViewFilterExpressions();
}
