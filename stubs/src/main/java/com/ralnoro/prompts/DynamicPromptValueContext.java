/* Stand-in for the platform type com.ralnoro.prompts.DynamicPromptValueContext: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.util.Collection;

public class DynamicPromptValueContext implements DynamicPromptValueContextInterface {
    public DynamicPromptValueContext(PromptValuesInterface p0, PromptGroupInterface p1, Object p2) {
        
    }

    public Collection<PromptViewInterface> getDependentPromptViews(PromptViewInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public PromptValuesInterface getPromptValues() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isValueSetForAllDependentPromptViews(PromptViewInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
