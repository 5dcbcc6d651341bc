/* Stand-in for the platform type com.ralnoro.prompts.PromptUtil: written from the project's callers. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class PromptUtil {
    public static PromptDefinitionInterface findPromptDefinitionByID(PromptValuesInterface p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static PromptDefinitionInterface findPromptDefinitionByName(PromptValuesInterface p0, String p1, boolean p2, boolean p3, boolean p4) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static PromptGroupInterface findPromptGroupByID(PromptValuesInterface p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static List getAncestorGroups(PromptGroupInterface p0, PromptDefinitionInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Map getCurrentPromptValues(PromptValuesInterface p0, boolean p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static ModalChoiceGroupInterface getModalChoiceGroupByValue(ModalGroupInterface p0, String p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static List getOrderToSetPromptValues(PromptGroupInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static List getPathToPromptDefinition(PromptGroupInterface p0, PromptDefinitionInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static List getPathToPromptGroup(PromptGroupInterface p0, PromptGroupInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static boolean isPromptValuesEqual(Object p0, Object p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Object newObjectFromXML(StringReader p0, Object p1, PromptsReadingContext p2) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public static Map<AttributeConfigurationInterface,List<String>> updatePromptAttributesForDependencies(PromptDefinitionInterface p0, PromptValuesInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
