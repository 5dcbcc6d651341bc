/* Stand-in for the platform type com.ralnoro.prompts.PromptUtil: lookups in prompt groups, dependency order, attribute dependencies and reading prompt XML. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.groups.ModalChoiceGroupInterface;
import com.ralnoro.prompts.groups.ModalGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

public class PromptUtil {

    private PromptUtil() {
    }

    /** The prompt with the id anywhere in the values' group (or among the prompts holding a value), or null. */
    public static PromptDefinitionInterface findPromptDefinitionByID(PromptValuesInterface values, String promptID) {
        if (values == null || promptID == null) {
            return null;
        }
        for (PromptDefinitionInterface definition : allDefinitions(values)) {
            if (promptID.equals(definition.getPromptID())) {
                return definition;
            }
        }
        return null;
    }

    /**
     * The first prompt with the name in the values' group.
     *
     * @param recursive also search the subgroups
     * @param ignoreCase compare names ignoring case
     * @param includeHidden also find hidden prompts
     */
    public static PromptDefinitionInterface findPromptDefinitionByName(PromptValuesInterface values, String name,
            boolean recursive, boolean ignoreCase, boolean includeHidden) {
        if (values == null || name == null || values.getPromptGroup() == null) {
            return null;
        }
        for (PromptDefinitionInterface definition : values.getPromptGroup().getPromptDefinitions(recursive)) {
            String candidate = definition.getPromptName();
            boolean same = ignoreCase ? name.equalsIgnoreCase(candidate) : name.equals(candidate);
            if (same && (includeHidden || !definition.isHidden())) {
                return definition;
            }
        }
        return null;
    }

    /** The group with the id (the values' group itself included), or null. */
    public static PromptGroupInterface findPromptGroupByID(PromptValuesInterface values, String promptID) {
        if (values == null || promptID == null || values.getPromptGroup() == null) {
            return null;
        }
        for (PromptGroupInterface group : allGroups(values.getPromptGroup())) {
            if (group instanceof IdentifiablePromptInterface && promptID.equals(((IdentifiablePromptInterface) group).getPromptID())) {
                return group;
            }
        }
        return null;
    }

    /**
     * The groups from the root down to the group that holds the prompt: [root, …, parent]. Empty
     * when the prompt is not in the tree.
     */
    public static List getPathToPromptDefinition(PromptGroupInterface root, PromptDefinitionInterface definition) {
        List<PromptGroupInterface> path = new ArrayList<PromptGroupInterface>();
        if (root != null && definition != null) {
            findPath(root, definition, path);
        }
        return path;
    }

    /** The same as {@link #getPathToPromptDefinition}: the groups around the prompt, outermost first. */
    public static List getAncestorGroups(PromptGroupInterface root, PromptDefinitionInterface definition) {
        return getPathToPromptDefinition(root, definition);
    }

    /**
     * The groups from the root down to the group itself: [root, …, parent, group]; [root] for the
     * root. Empty when the group is not in the tree.
     */
    public static List getPathToPromptGroup(PromptGroupInterface root, PromptGroupInterface group) {
        List<PromptGroupInterface> path = new ArrayList<PromptGroupInterface>();
        if (root != null && group != null) {
            if (root == group) {
                path.add(root);
            } else if (findPath(root, group, path)) {
                path.add(group);
            }
        }
        return path;
    }

    /** Fills the path from the group to the direct parent of the target; true when found. */
    private static boolean findPath(PromptGroupInterface group, Object target, List<PromptGroupInterface> path) {
        path.add(group);
        for (Object child : group.getPromptDefinitionsAndSubgroups()) {
            if (child == target) {
                return true;
            }
        }
        for (Object child : group.getPromptDefinitionsAndSubgroups()) {
            if (child instanceof PromptGroupInterface && findPath((PromptGroupInterface) child, target, path)) {
                return true;
            }
        }
        path.remove(path.size() - 1);
        return false;
    }

    /** The modal choice group of the modal group whose value equals the value, or null. */
    public static ModalChoiceGroupInterface getModalChoiceGroupByValue(ModalGroupInterface modalGroup, String value) {
        if (!(modalGroup instanceof PromptGroupInterface) || value == null) {
            return null;
        }
        for (Object child : ((PromptGroupInterface) modalGroup).getPromptDefinitionsAndSubgroups()) {
            if (child instanceof ModalChoiceGroupInterface && isPromptValuesEqual(((ModalChoiceGroupInterface) child).getValue(), value)) {
                return (ModalChoiceGroupInterface) child;
            }
        }
        return null;
    }

    /**
     * Whether two prompt values are the same: both null, equal, equal numbers, equal texts of a
     * text and a non-text, or collections/arrays whose elements are the same in order.
     */
    public static boolean isPromptValuesEqual(Object first, Object second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first.getClass().isArray()) {
            first = asList(first);
        }
        if (second.getClass().isArray()) {
            second = asList(second);
        }
        if (first instanceof Collection && second instanceof Collection) {
            Collection<?> a = (Collection<?>) first;
            Collection<?> b = (Collection<?>) second;
            if (a.size() != b.size()) {
                return false;
            }
            Iterator<?> i = a.iterator();
            Iterator<?> j = b.iterator();
            while (i.hasNext()) {
                if (!isPromptValuesEqual(i.next(), j.next())) {
                    return false;
                }
            }
            return true;
        }
        if (first.equals(second)) {
            return true;
        }
        if (first instanceof Number && second instanceof Number) {
            return ((Number) first).doubleValue() == ((Number) second).doubleValue();
        }
        if (first instanceof String || second instanceof String) {
            return first.toString().equals(second.toString());
        }
        return false;
    }

    private static List<Object> asList(Object array) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < Array.getLength(array); i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }

    /**
     * The current value of every prompt of the values' group, in group order, prompt → value.
     *
     * @param skipEmpty leave out prompts without a value (or with a null value)
     */
    public static Map getCurrentPromptValues(PromptValuesInterface values, boolean skipEmpty) {
        Map<PromptDefinitionInterface, Object> current = new LinkedHashMap<PromptDefinitionInterface, Object>();
        if (values == null) {
            return current;
        }
        for (PromptDefinitionInterface definition : allDefinitions(values)) {
            Object value = null;
            if (values.isPromptValueSet(definition)) {
                try {
                    value = values.getPromptValue(definition);
                } catch (PromptValueNotFoundException e) {
                    value = null;
                }
            }
            if (value != null || !skipEmpty) {
                current.put(definition, value);
            }
        }
        return current;
    }

    /**
     * Every prompt of the group in an order that sets each prompt after the prompts it depends on
     * (value provider sources and the prompts its attribute dependencies read); otherwise in group
     * order. Dependency cycles are broken where they are met.
     */
    public static List getOrderToSetPromptValues(PromptGroupInterface group) {
        List<PromptDefinitionInterface> order = new ArrayList<PromptDefinitionInterface>();
        if (group == null) {
            return order;
        }
        List<PromptDefinitionInterface> definitions = group.getPromptDefinitions(true);
        PromptValues scratch = new PromptValues(group);
        DynamicPromptValueContext context = new DynamicPromptValueContext(scratch, group, Locale.getDefault());
        Map<PromptDefinitionInterface, Boolean> state = new IdentityHashMap<PromptDefinitionInterface, Boolean>();
        for (PromptDefinitionInterface definition : definitions) {
            visitInOrder(definition, definitions, context, state, order);
        }
        return order;
    }

    private static void visitInOrder(PromptDefinitionInterface definition, List<PromptDefinitionInterface> all,
            DynamicPromptValueContext context, Map<PromptDefinitionInterface, Boolean> state,
            List<PromptDefinitionInterface> order) {
        if (state.containsKey(definition)) {
            return; // done, or in progress (a cycle)
        }
        state.put(definition, Boolean.FALSE);
        for (PromptDefinitionInterface source : sourcesOf(definition, all, context)) {
            visitInOrder(source, all, context, state, order);
        }
        state.put(definition, Boolean.TRUE);
        order.add(definition);
    }

    /** The prompts of the list the definition depends on. */
    private static List<PromptDefinitionInterface> sourcesOf(PromptDefinitionInterface definition,
            List<PromptDefinitionInterface> all, DynamicPromptValueContext context) {
        List<PromptDefinitionInterface> sources = new ArrayList<PromptDefinitionInterface>();
        Collection<PromptDefinitionInterface> providers = definition.getDependentPrompts(Locale.getDefault(), context);
        if (providers != null) {
            sources.addAll(providers);
        }
        if (definition instanceof PromptDefinitionV2Interface) {
            List<?> dependencies = ((PromptDefinitionV2Interface) definition).getDependentPromptsForAttributes();
            if (dependencies != null) {
                for (Object item : dependencies) {
                    if (item instanceof AttributeDependency) {
                        for (PromptDefinitionInterface candidate : all) {
                            if (candidate != definition && ((AttributeDependency) item).isTriggeredBy(candidate)) {
                                sources.add(candidate);
                            }
                        }
                    }
                }
            }
        }
        sources.retainAll(all);
        return sources;
    }

    /**
     * Applies the attribute dependencies a change of the prompt triggers, anywhere in the values'
     * group: each dependency whose prompt (or condition) involves the changed prompt sets its
     * owner's attribute from its value operand when the condition holds, else from its else
     * operand. A value set this way triggers the dependencies on that prompt in turn.
     *
     * @return owner (prompt or group) → names of the attributes that really changed ("value" for
     *         the prompt value); empty when nothing changed
     */
    public static Map<AttributeConfigurationInterface, List<String>> updatePromptAttributesForDependencies(
            PromptDefinitionInterface changed, PromptValuesInterface values) {
        Map<AttributeConfigurationInterface, List<String>> result = new LinkedHashMap<AttributeConfigurationInterface, List<String>>();
        if (changed == null || values == null || values.getPromptGroup() == null) {
            return result;
        }
        List<PromptDefinitionInterface> pending = new ArrayList<PromptDefinitionInterface>();
        Set<PromptDefinitionInterface> done = new HashSet<PromptDefinitionInterface>();
        pending.add(changed);
        while (!pending.isEmpty()) {
            PromptDefinitionInterface trigger = pending.remove(0);
            if (!done.add(trigger)) {
                continue;
            }
            for (Object owner : ownersOfDependencies(values.getPromptGroup())) {
                for (AttributeDependency dependency : dependenciesOf(owner)) {
                    if (!dependency.isTriggeredBy(trigger)) {
                        continue;
                    }
                    if (apply(dependency, owner, values)) {
                        String attribute = dependency.getPromptAttributeName();
                        List<String> names = result.get(owner);
                        if (names == null) {
                            names = new ArrayList<String>();
                            result.put((AttributeConfigurationInterface) owner, names);
                        }
                        if (!names.contains(attribute)) {
                            names.add(attribute);
                        }
                        if ("value".equals(attribute) && owner instanceof PromptDefinitionInterface) {
                            pending.add((PromptDefinitionInterface) owner);
                        }
                    }
                }
            }
        }
        return result;
    }

    /** The group tree's prompts and groups that carry attribute dependencies. */
    private static List<Object> ownersOfDependencies(PromptGroupInterface root) {
        List<Object> owners = new ArrayList<Object>();
        for (PromptGroupInterface group : allGroups(root)) {
            if (!dependenciesOf(group).isEmpty()) {
                owners.add(group);
            }
        }
        for (PromptDefinitionInterface definition : root.getPromptDefinitions(true)) {
            if (!dependenciesOf(definition).isEmpty()) {
                owners.add(definition);
            }
        }
        return owners;
    }

    private static List<AttributeDependency> dependenciesOf(Object owner) {
        List<?> dependencies = null;
        if (owner instanceof PromptDefinitionV2Interface) {
            dependencies = ((PromptDefinitionV2Interface) owner).getDependentPromptsForAttributes();
        } else if (owner instanceof PromptGroupV2Interface) {
            dependencies = ((PromptGroupV2Interface) owner).getDependentPromptsForAttributes();
        }
        List<AttributeDependency> result = new ArrayList<AttributeDependency>();
        if (dependencies != null && owner instanceof AttributeConfigurationInterface) {
            for (Object dependency : dependencies) {
                if (dependency instanceof AttributeDependency) {
                    result.add((AttributeDependency) dependency);
                }
            }
        }
        return result;
    }

    /** Applies one dependency; true when the owner's attribute changed. */
    private static boolean apply(AttributeDependency dependency, Object owner, PromptValuesInterface values) {
        boolean holds;
        try {
            holds = dependency.isConditionMet(values);
        } catch (IllegalArgumentException e) {
            return false; // a condition that cannot be read changes nothing
        }
        ValueOperandV2Interface operand = holds ? dependency.getValueOperand() : dependency.getElseValueOperand();
        if (operand == null) {
            return false;
        }
        boolean clear = operand instanceof AttributeDependencyClearOperand;
        Object newValue = clear ? null : operandValue(operand, values);
        String attribute = dependency.getPromptAttributeName();
        if ("value".equals(attribute) && owner instanceof PromptDefinitionInterface) {
            PromptDefinitionInterface definition = (PromptDefinitionInterface) owner;
            boolean wasSet = values.isPromptValueSet(definition);
            Object oldValue = valueOf(values, definition);
            try {
                if (clear || newValue == null) {
                    if (!wasSet) {
                        return false;
                    }
                    values.clearPromptValue(definition);
                } else {
                    values.setPromptValue(definition, newValue);
                }
            } catch (InvalidPromptValueException e) {
                return false; // the prompt refuses the value: it keeps its old one
            }
            return wasSet != values.isPromptValueSet(definition) || !isPromptValuesEqual(oldValue, valueOf(values, definition));
        }
        Object oldValue = attributeOf(owner, attribute);
        Map<String, Object> options = new HashMap<String, Object>();
        options.put(attribute, newValue);
        ((AttributeConfigurationInterface) owner).configureAttributes(options, null);
        return !isPromptValuesEqual(oldValue, attributeOf(owner, attribute));
    }

    private static Object operandValue(ValueOperandV2Interface operand, PromptValuesInterface values) {
        if (operand instanceof PromptValueOperand) {
            PromptDefinitionInterface source = ((PromptValueOperand) operand).getPromptDefinition();
            return source == null ? null : valueOf(values, source);
        }
        return operand.getValue();
    }

    private static Object valueOf(PromptValuesInterface values, PromptDefinitionInterface definition) {
        try {
            return values.isPromptValueAvailable(definition) ? values.getPromptValue(definition) : null;
        } catch (PromptValueNotFoundException e) {
            return null;
        }
    }

    /** The current value of an attribute, read from the owner's attribute descriptors. */
    private static Object attributeOf(Object owner, String attribute) {
        List<?> descriptors = null;
        if (owner instanceof PromptDefinitionV2Interface) {
            descriptors = ((PromptDefinitionV2Interface) owner).getAttributeDescriptors(Locale.getDefault());
        } else if (owner instanceof PromptGroupV2Interface) {
            descriptors = ((PromptGroupV2Interface) owner).getAttributeDescriptors(Locale.getDefault());
        }
        if (descriptors != null) {
            for (Object descriptor : descriptors) {
                if (descriptor instanceof AttributeDescriptor && attribute.equals(((AttributeDescriptor) descriptor).getName())) {
                    return ((AttributeDescriptor) descriptor).getValue();
                }
            }
        }
        return null;
    }

    /**
     * Reads a prompt group, prompt definition or prompt values written in the prompt XML format
     * (see the README).
     *
     * @param expectedType the class the result must have, or null for any
     * @throws IllegalArgumentException when the result is not of the expected type
     */
    public static Object newObjectFromXML(StringReader reader, Object expectedType, PromptsReadingContext readingContext)
            throws SAXException, IOException {
        PromptsReadingContext context = readingContext != null ? readingContext : new PromptsReadingContext();
        Object result = context.readDocument(reader);
        if (expectedType instanceof Class && result != null && !((Class<?>) expectedType).isInstance(result)) {
            throw new IllegalArgumentException("The XML holds a " + result.getClass().getName() + ", not a "
                + ((Class<?>) expectedType).getName());
        }
        return result;
    }

    /** The prompts of the values' group and the other prompts holding a value, in that order. */
    private static List<PromptDefinitionInterface> allDefinitions(PromptValuesInterface values) {
        List<PromptDefinitionInterface> definitions = new ArrayList<PromptDefinitionInterface>();
        if (values.getPromptGroup() != null) {
            definitions.addAll(values.getPromptGroup().getPromptDefinitions(true));
        }
        for (Object key : values.getPromptValues().keySet()) {
            if (key instanceof PromptDefinitionInterface && !definitions.contains(key)) {
                definitions.add((PromptDefinitionInterface) key);
            }
        }
        return definitions;
    }

    /** The group and all its subgroups, outermost first. */
    private static List<PromptGroupInterface> allGroups(PromptGroupInterface root) {
        List<PromptGroupInterface> groups = new ArrayList<PromptGroupInterface>();
        groups.add(root);
        for (int i = 0; i < groups.size(); i++) {
            for (Object child : groups.get(i).getPromptDefinitionsAndSubgroups()) {
                if (child instanceof PromptGroupInterface) {
                    groups.add((PromptGroupInterface) child);
                }
            }
        }
        return groups;
    }
}
