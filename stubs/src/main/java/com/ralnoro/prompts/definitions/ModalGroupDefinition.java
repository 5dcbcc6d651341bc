/* Stand-in for the platform type com.ralnoro.prompts.definitions.ModalGroupDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.prompts.groups.ModalGroupInterface;
import java.util.List;

public interface ModalGroupDefinition {
    List getModalChoiceGroups(ModalGroupInterface p0);
}
