/* Stand-in for the platform type com.ralnoro.prompts.definitions.MutableDateDefinitionInterface: a date prompt whose date type can be changed. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.util.DateTypes;

public interface MutableDateDefinitionInterface {

    String getPromptName();

    boolean isFixed();

    void setDateType(DateTypes dateType);
}
