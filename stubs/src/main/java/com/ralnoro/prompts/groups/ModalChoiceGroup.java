/* Stand-in for the platform's modal choice group (com.ralnoro.prompts.groups.ModalChoiceGroup): one choice of a modal group. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.PromptAttributes;

/** Adds the attribute value: the choice prompt's value that shows this group. */
public class ModalChoiceGroup extends PromptGroup implements ModalChoiceGroupInterface {

    public ModalChoiceGroup() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("value", Object.class, null, "Choice value");
    }

    public Object getValue() {
        return attributes.get("value");
    }
}
