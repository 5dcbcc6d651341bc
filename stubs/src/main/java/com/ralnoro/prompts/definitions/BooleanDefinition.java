/* Stand-in for the platform type com.ralnoro.prompts.definitions.BooleanDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.AttributeDependencyInterface;
import java.util.List;

public interface BooleanDefinition {
    void setDependentPromptsForAttributes(List<AttributeDependencyInterface> p0);

    void setHidden(boolean p0);
}
