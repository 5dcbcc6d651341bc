/* Stand-in for the platform type com.ralnoro.prompts.DynamicPromptValueContextInterface: written from the project's callers. */
package com.ralnoro.prompts;

import java.util.Collection;

public interface DynamicPromptValueContextInterface {
    Collection<PromptViewInterface> getDependentPromptViews(PromptViewInterface p0);

    PromptValuesInterface getPromptValues();

    boolean isValueSetForAllDependentPromptViews(PromptViewInterface p0);
}
