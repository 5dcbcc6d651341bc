/* Stand-in for the platform type com.ralnoro.prompts.groups.ModalChoiceGroupInterface: written from the project's callers. */
package com.ralnoro.prompts.groups;

import java.util.Locale;

public interface ModalChoiceGroupInterface {
    String getPromptGroupLabel(Locale p0);

    Object getValue();

    boolean isPromptGroupHidden();
}
