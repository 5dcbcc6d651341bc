/* Stand-in for the platform type com.ralnoro.prompts.DynamicPromptValueContextInterface: the prompt values a dynamic value provider works with. */
package com.ralnoro.prompts;

import java.util.Collection;

public interface DynamicPromptValueContextInterface {

    /** Views of the prompts the view's prompt depends on (its cascade sources). */
    Collection<PromptViewInterface> getDependentPromptViews(PromptViewInterface promptView);

    PromptValuesInterface getPromptValues();

    /** Whether every prompt the view's prompt depends on has a non-null value. */
    boolean isValueSetForAllDependentPromptViews(PromptViewInterface promptView);
}
