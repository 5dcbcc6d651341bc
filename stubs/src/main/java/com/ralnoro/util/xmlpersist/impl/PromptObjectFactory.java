/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PromptObjectFactory: the registry of element names of the prompt XML format and their classes. */
package com.ralnoro.util.xmlpersist.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps element names to class names; the reader creates the object of an element with
 * {@link #newObject}. The prompt framework's own classes (and the operand classes of the simple
 * SQL model) are registered from the start; applications add theirs with {@link #addEntry}, a
 * later entry for the same name replacing the earlier one.
 */
public class PromptObjectFactory {

    private static final String DEFINITIONS = "com.ralnoro.prompts.definitions.";
    private static final String GROUPS = "com.ralnoro.prompts.groups.";
    private static final String OPERANDS = "com.ralnoro.storage.simplesqlmodel.";

    private static final Map<String, String> ENTRIES = new ConcurrentHashMap<String, String>();

    private static final PromptObjectFactory INSTANCE = new PromptObjectFactory();

    static {
        for (String definition : new String[] {"BooleanDefinition", "ColorDefinition", "DataSourceColumnDefinition",
                "DataSourceDefinition", "DateDefinition", "DateRangeDefinition", "DoubleDefinition",
                "DoubleRangeDefinition", "FileUploadDefinition", "FontDefinition", "InputFileDefinition",
                "IntegerDefinition", "IntegerRangeDefinition", "MetadataSourceDefinition", "ModalGroupDefinition",
                "OLAPMemberNameDefinition", "OutputFileDefinition", "SASLibraryDefinition", "StoredProcessDefinition",
                "StringRangeDefinition", "TextDefinition"}) {
            ENTRIES.put(definition, DEFINITIONS + definition);
        }
        ENTRIES.put("SharedPromptDefinition", DEFINITIONS + "shared.SharedPromptDefinition");
        for (String group : new String[] {"PromptGroup", "ModalGroup", "ModalChoiceGroup", "HorizontalGroup",
                "PromptGroupGridLayout", "PromptGroupGridLayoutInfo"}) {
            ENTRIES.put(group, GROUPS + group);
        }
        ENTRIES.put("SharedPromptGroup", GROUPS + "shared.SharedPromptGroup");
        ENTRIES.put("PromptValues", "com.ralnoro.prompts.PromptValues");
        ENTRIES.put("AttributeDependency", "com.ralnoro.prompts.AttributeDependency");
        ENTRIES.put("AttributeDependencyClearOperand", "com.ralnoro.prompts.AttributeDependencyClearOperand");
        ENTRIES.put("PromptHelp", "com.ralnoro.prompts.PromptHelp");
        ENTRIES.put("DefaultScriptHolder", "com.ralnoro.prompts.script.impl.DefaultScriptHolder");
        ENTRIES.put("PromptValueOperand", "com.ralnoro.prompts.simplesqlmodel.PromptValueOperand");
        ENTRIES.put("StaticValueProvider", "com.ralnoro.storage.valueprovider.StaticValueProvider");
        ENTRIES.put("PromptColumnValueProvider", "com.ralnoro.prompts.valueprovider.dynamic.workspace.PromptColumnValueProvider");
        ENTRIES.put("RelationalDataItemValueProvider", "com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider");
        ENTRIES.put("OLAPDataItemValueProvider", "com.ralnoro.prompts.valueprovider.dynamic.iq.OLAPDataItemValueProvider");
        for (String operand : new String[] {"BooleanOperand", "DateOperand", "DoubleOperand", "IntegerOperand",
                "SASFormatOperand", "SpecialValueOperand", "StringOperand", "TimeOperand", "TimestampOperand"}) {
            ENTRIES.put(operand, OPERANDS + operand);
        }
    }

    private PromptObjectFactory() {
    }

    /** Registers (or replaces) the class created for an element name. */
    public static void addEntry(String elementName, String className) {
        ENTRIES.put(elementName, className);
    }

    public static PromptObjectFactory getInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        return INSTANCE;
    }

    /** Whether the element name is registered for exactly this class. */
    public static boolean isKnownElement(String elementName, Class<?> type) {
        return elementName != null && type.getName().equals(ENTRIES.get(elementName));
    }

    /** Whether some class is registered for the element name. */
    public static boolean isRegistered(String elementName) {
        return elementName != null && ENTRIES.containsKey(elementName);
    }

    /**
     * A new object of the class registered for the element name, made with its no-argument
     * constructor.
     *
     * @throws ClassNotFoundException when nothing is registered for the name or the class is missing
     */
    public Object newObject(Object elementName) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String className = elementName == null ? null : ENTRIES.get(elementName.toString());
        if (className == null) {
            throw new ClassNotFoundException("No class is registered for the element " + elementName);
        }
        return loadClass(className).newInstance();
    }

    /** Loads a class through the thread's context class loader, else this class's own loader. */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            try {
                return Class.forName(className, true, loader);
            } catch (ClassNotFoundException e) {
                // fall back to the loader of the stand-ins
            }
        }
        return Class.forName(className);
    }
}
