/* Stand-in for the platform type com.ralnoro.prompts.PromptValuesInterface: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import java.util.Locale;
import java.util.Map;

public interface PromptValuesInterface {
    void acceptPromptValuesVisitor(FindPromptValuesByPromptDefinitionIDVisitor p0);

    void addPromptValueChangeListener(PromptValueChangeListener p0);

    void clearPromptValue(PromptDefinitionInterface p0);

    Object findPromptValuesForPromptDefinition(PromptDefinitionInterface p0);

    Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface p0) throws PromptValueNotFoundException;

    PromptGroupInterface getPromptGroup();

    Object getPromptValue(PromptDefinitionInterface p0) throws PromptValueNotFoundException;

    Map getPromptValues();

    boolean isPromptValueAvailable(PromptDefinitionInterface p0);

    boolean isPromptValueSet(PromptDefinitionInterface p0);

    void removePromptValueChangeListener(PromptValueChangeListener p0);

    void setPromptGroup(PromptGroupInterface p0, boolean p1);

    void setPromptValue(PromptDefinitionInterface p0, Object p1) throws InvalidPromptValueException;

    void setPromptValue(PromptDefinitionInterface p0, Object p1, Locale p2) throws InvalidPromptValueException;
}
