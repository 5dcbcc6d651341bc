/* Stand-in for the platform's modal group (com.ralnoro.prompts.groups.ModalGroup). */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.ModalGroupDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

/** Its choice prompt is its first ModalGroupDefinition child (else its first prompt). */
public class ModalGroup extends PromptGroup implements ModalGroupInterface {

    public ModalGroup() {
    }

    public PromptDefinitionInterface getChoiceDefinition() {
        PromptDefinitionInterface first = null;
        for (PromptDefinitionInterface definition : getPromptDefinitions(false)) {
            if (definition instanceof ModalGroupDefinition) {
                return definition;
            }
            if (first == null) {
                first = definition;
            }
        }
        return first;
    }
}
