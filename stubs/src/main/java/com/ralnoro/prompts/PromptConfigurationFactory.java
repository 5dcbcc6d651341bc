/* Stand-in for the platform type com.ralnoro.prompts.PromptConfigurationFactory: builds prompt definitions and groups from option maps. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.xmlpersist.impl.PromptObjectFactory;

import java.util.Collection;
import java.util.Map;

/**
 * An option map names the kind of object ("promptType", e.g. "TextDefinition", default
 * TextDefinition; "promptGroupType", e.g. "ModalGroup", default PromptGroup) and gives attribute
 * values under the attribute names (name, label, description, required, maxValueCount, …; see the
 * definition and group classes). "__SAS_Locale" gives the locale of the texts.
 */
public class PromptConfigurationFactory {

    private PromptConfigurationFactory() {
    }

    /**
     * A new prompt definition of the type "promptType", configured with the options.
     *
     * @throws ClassNotFoundException when the type is unknown
     */
    public static PromptDefinitionInterface createPrompt(Map options, Object context)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String type = typeName(options, "promptType", "TextDefinition");
        if (!PromptObjectFactory.isRegistered(type) && type.startsWith("Shared")) {
            type = type.substring("Shared".length());
        }
        Object created = PromptObjectFactory.getInstance().newObject(type);
        if (!(created instanceof PromptDefinitionInterface)) {
            throw new InstantiationException(type + " is not a prompt type");
        }
        configure(created, options, context);
        return (PromptDefinitionInterface) created;
    }

    /**
     * A new prompt group of the type "promptGroupType", configured with the options.
     *
     * @throws ClassNotFoundException when the type is unknown
     */
    public static PromptGroupInterface createPromptGroup(Map<String, ?> options, Object context)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        String type = typeName(options, "promptGroupType", "PromptGroup");
        Object created = PromptObjectFactory.getInstance().newObject(type);
        if (!(created instanceof PromptGroupInterface)) {
            throw new InstantiationException(type + " is not a prompt group type");
        }
        configure(created, options, context);
        return (PromptGroupInterface) created;
    }

    private static String typeName(Map<?, ?> options, String key, String defaultType) {
        Object type = options == null ? null : single(options.get(key));
        return type == null || type.toString().trim().isEmpty() ? defaultType : type.toString().trim();
    }

    private static void configure(Object created, Map<?, ?> options, Object context) {
        if (created instanceof AttributeConfigurationInterface && options != null) {
            ((AttributeConfigurationInterface) created).configureAttributes((Map) options,
                context instanceof Map ? (Map) context : null);
        }
    }

    /**
     * The option as a whole number: numbers are cut, texts read ("2", "2.0"), true is 1 and false
     * 0; the first element of a list counts. Missing from the options, it is looked up in the
     * context; missing there too, it is 0.
     *
     * @throws IllegalArgumentException when the value is no number
     */
    public static int getIntOption(String name, Map options, Map context) {
        Object value = single(option(name, options, context));
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        try {
            return (int) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("The option " + name + " is no number: " + value);
        }
    }

    /**
     * The option as a boolean: "true", "yes" and "1" (any case) and non-zero numbers are true; the
     * first element of a list counts. Looked up like {@link #getIntOption}; missing, it is false.
     */
    public static boolean getBoolOption(String name, Map options, Map context) {
        Object value = single(option(name, options, context));
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value == null ? "" : value.toString().trim();
        return "true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text) || "1".equals(text);
    }

    private static Object option(String name, Map<?, ?> options, Map<?, ?> context) {
        if (options != null && options.containsKey(name)) {
            return options.get(name);
        }
        return context == null ? null : context.get(name);
    }

    private static Object single(Object value) {
        if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            return collection.isEmpty() ? null : collection.iterator().next();
        }
        return value;
    }
}
