/* Stand-in for the platform type com.ralnoro.prompts.groups.ModalChoiceGroupInterface: one choice of a modal group. */
package com.ralnoro.prompts.groups;

import java.util.Locale;

public interface ModalChoiceGroupInterface {

    String getPromptGroupLabel(Locale locale);

    /** The value of the modal group's choice prompt that shows this group. */
    Object getValue();

    boolean isPromptGroupHidden();
}
