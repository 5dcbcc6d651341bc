/* Stand-in for the platform type com.ralnoro.prompts.PromptValuesInterface: a prompt group and the current value of each of its prompts. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import java.util.Locale;
import java.util.Map;

public interface PromptValuesInterface {

    /** Shows the visitor every prompt of the group (and every other prompt holding a value). */
    void acceptPromptValuesVisitor(FindPromptValuesByPromptDefinitionIDVisitor visitor);

    void addPromptValueChangeListener(PromptValueChangeListener listener);

    void removePromptValueChangeListener(PromptValueChangeListener listener);

    /** Removes the prompt's value (and the values of the prompts depending on it). */
    void clearPromptValue(PromptDefinitionInterface definition);

    /** These values when they hold the prompt, otherwise null. */
    Object findPromptValuesForPromptDefinition(PromptDefinitionInterface definition);

    /** The value as stored, special values included; same as {@link #getPromptValue}. */
    Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    PromptGroupInterface getPromptGroup();

    /**
     * Replaces the group. With {@code keepValues} the values of prompts that are in the new group
     * too are kept; every other prompt starts with its default value.
     */
    void setPromptGroup(PromptGroupInterface group, boolean keepValues);

    /**
     * The prompt's value, null when it has none.
     *
     * @throws PromptValueNotFoundException when the prompt belongs neither to the group nor to the values
     */
    Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    /** A copy of the set values, prompt → value. */
    Map getPromptValues();

    /** Whether the prompt belongs to these values (its value can be read, maybe null). */
    boolean isPromptValueAvailable(PromptDefinitionInterface definition);

    /** Whether the prompt has a value set (its default counts, an unset or cleared value not). */
    boolean isPromptValueSet(PromptDefinitionInterface definition);

    /** {@link #setPromptValue(PromptDefinitionInterface, Object, Locale)} in the default locale. */
    void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException;

    /**
     * Converts the value to the prompt's data type, checks it and stores it; the marker
     * {@link PromptValues#UNSET} removes the value instead. Prompts depending on this one lose
     * their values. Listeners hear of every change.
     *
     * @throws InvalidPromptValueException when the prompt does not accept the value
     */
    void setPromptValue(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException;
}
