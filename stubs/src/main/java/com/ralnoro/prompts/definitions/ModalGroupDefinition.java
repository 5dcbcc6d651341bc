/* Stand-in for the platform type com.ralnoro.prompts.definitions.ModalGroupDefinition: the prompt of a modal group whose value picks the modal choice group shown. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import java.util.ArrayList;
import java.util.List;

/** A text prompt; its value is the value of one of the modal group's choice groups. */
public class ModalGroupDefinition extends SelectableDefinition {

    public ModalGroupDefinition() {
    }

    @Override
    protected void declareAttributes(PromptAttributes declared) {
        super.declareAttributes(declared);
        declared.declare("allowUserValues", Boolean.class, Boolean.FALSE, "User can type values");
    }

    @Override
    protected DataTypeInterface getValueDataType() {
        return StringType.DEFAULT_INSTANCE;
    }

    /** The modal choice groups of the modal group, in order. */
    public List getModalChoiceGroups(ModalGroupInterface modalGroup) {
        List<ModalChoiceGroupInterface> choices = new ArrayList<ModalChoiceGroupInterface>();
        if (modalGroup instanceof PromptGroupInterface) {
            for (Object child : ((PromptGroupInterface) modalGroup).getPromptDefinitionsAndSubgroups()) {
                if (child instanceof ModalChoiceGroupInterface) {
                    choices.add((ModalChoiceGroupInterface) child);
                }
            }
        }
        return choices;
    }
}
