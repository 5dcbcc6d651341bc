/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableDateDefinitionInterface: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.DateTypes;

public interface MutableDateDefinitionInterface {
    String getPromptName();

    boolean isFixed();

    void setDateType(DateTypes p0);
}
