/* Stand-in for the platform type com.ralnoro.prompts.PromptValues: a prompt group and the current value of each of its prompts, with coercion, validation and change events. */
package com.ralnoro.prompts;

import com.ralnoro.MissingValues;
import com.ralnoro.SpecialValues;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.prompts.definitions.DateDefinitionInterface;
import com.ralnoro.prompts.definitions.DoubleDefinitionInterface;
import com.ralnoro.prompts.definitions.IntegerDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.SelectableDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueRetrieverDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.storage.valueprovider.AllowUserValuesInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueretriever.StaticValueRetrieverConfiguration;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.SupportedSpecialValuesInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The values of the prompts of one group. A new group's prompts start with their default values.
 * Setting a value converts it with the prompt's data type (element by element for a prompt taking
 * several values) and checks it: required, value counts, minimum and maximum, text lengths, and for
 * a prompt that does not allow user values, that the value is one of its static values. A prompt
 * that depends on the changed one (its value provider uses the changed prompt's value) loses its
 * value; listeners get an event for the changed prompt and for each prompt that lost its value.
 */
public class PromptValues extends AbstractPersistence implements PromptValuesInterface {

    /** The value that removes a prompt's value; also the new value of a prompt reset by a dependency. */
    public static final String UNSET = "UNSET";

    private PromptGroupInterface promptGroup;
    private final Map<PromptDefinitionInterface, Object> values = new LinkedHashMap<PromptDefinitionInterface, Object>();
    private final List<PromptValueChangeListener> listeners = new CopyOnWriteArrayList<PromptValueChangeListener>();

    public PromptValues() {
    }

    public PromptValues(PromptGroupInterface promptGroup) {
        setPromptGroup(promptGroup, false);
    }

    public PromptGroupInterface getPromptGroup() {
        return promptGroup;
    }

    public void setPromptGroup(PromptGroupInterface group, boolean keepValues) {
        Map<PromptDefinitionInterface, Object> old = new LinkedHashMap<PromptDefinitionInterface, Object>(values);
        values.clear();
        promptGroup = group;
        if (group == null) {
            return;
        }
        for (PromptDefinitionInterface definition : group.getPromptDefinitions(true)) {
            if (keepValues && old.containsKey(definition)) {
                values.put(definition, old.get(definition));
            } else if (definition.isDefaultValueSet()) {
                values.put(definition, defaultValueOf(definition));
            }
        }
    }

    /** The default converted like a value; a default the data type refuses is kept as it is. */
    private static Object defaultValueOf(PromptDefinitionInterface definition) {
        try {
            return convert(definition, definition.getDefaultValue(), Locale.getDefault());
        } catch (InvalidPromptValueException e) {
            return definition.getDefaultValue();
        }
    }

    public void addPromptValueChangeListener(PromptValueChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePromptValueChangeListener(PromptValueChangeListener listener) {
        listeners.remove(listener);
    }

    public boolean isPromptValueAvailable(PromptDefinitionInterface definition) {
        return definition != null && (values.containsKey(definition)
            || (promptGroup != null && containsIdentical(promptGroup.getPromptDefinitions(true), definition)));
    }

    private static boolean containsIdentical(Collection<?> items, Object item) {
        for (Object candidate : items) {
            if (candidate == item) {
                return true;
            }
        }
        return false;
    }

    public boolean isPromptValueSet(PromptDefinitionInterface definition) {
        return values.containsKey(definition);
    }

    public Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        if (!isPromptValueAvailable(definition)) {
            throw new PromptValueNotFoundException("The prompt " + (definition == null ? null : definition.getPromptName())
                + " does not belong to these prompt values.");
        }
        return values.get(definition);
    }

    public Object getPossiblyAnnotatedPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        return getPromptValue(definition);
    }

    public Map getPromptValues() {
        return new LinkedHashMap<PromptDefinitionInterface, Object>(values);
    }

    public Object findPromptValuesForPromptDefinition(PromptDefinitionInterface definition) {
        return isPromptValueAvailable(definition) ? this : null;
    }

    public void acceptPromptValuesVisitor(FindPromptValuesByPromptDefinitionIDVisitor visitor) {
        Set<PromptDefinitionInterface> definitions = new LinkedHashSet<PromptDefinitionInterface>();
        if (promptGroup != null) {
            definitions.addAll(promptGroup.getPromptDefinitions(true));
        }
        definitions.addAll(values.keySet());
        for (PromptDefinitionInterface definition : definitions) {
            visitor.visit(definition);
        }
    }

    public void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException {
        setPromptValue(definition, value, Locale.getDefault());
    }

    public void setPromptValue(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException {
        if (definition == null) {
            throw new InvalidPromptValueException("No prompt given for the value " + value + ".");
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (UNSET.equals(value)) {
            Object old = values.remove(definition);
            fire(definition, old, UNSET);
            resetDependents(definition, locale, new HashSet<PromptDefinitionInterface>());
            return;
        }
        Object converted = convert(definition, value, locale);
        validate(definition, converted, locale);
        boolean changed = !values.containsKey(definition) || !PromptUtil.isPromptValuesEqual(values.get(definition), converted);
        Object old = values.put(definition, converted);
        fire(definition, old, converted);
        if (changed) {
            resetDependents(definition, locale, new HashSet<PromptDefinitionInterface>());
        }
    }

    public void clearPromptValue(PromptDefinitionInterface definition) {
        boolean wasSet = values.containsKey(definition);
        Object old = values.remove(definition);
        fire(definition, old, null);
        if (wasSet) {
            resetDependents(definition, Locale.getDefault(), new HashSet<PromptDefinitionInterface>());
        }
    }

    private void fire(PromptDefinitionInterface definition, Object oldValue, Object newValue) {
        PromptValueChangeEvent event = new PromptValueChangeEvent(definition, oldValue, newValue);
        for (PromptValueChangeListener listener : listeners) {
            listener.promptValueChanged(event);
        }
    }

    /** Removes the values of the prompts whose value providers depend on the changed prompt, in cascade. */
    private void resetDependents(PromptDefinitionInterface changed, Locale locale, Set<PromptDefinitionInterface> done) {
        if (promptGroup == null || !done.add(changed)) {
            return;
        }
        DynamicPromptValueContext context = new DynamicPromptValueContext(this, promptGroup, locale);
        for (PromptDefinitionInterface definition : promptGroup.getPromptDefinitions(true)) {
            if (definition == changed || !values.containsKey(definition)) {
                continue;
            }
            Collection<PromptDefinitionInterface> sources = definition.getDependentPrompts(locale, context);
            if (sources != null && containsIdentical(sources, changed)) {
                Object old = values.remove(definition);
                fire(definition, old, UNSET);
                resetDependents(definition, locale, done);
            }
        }
    }

    /**
     * Converts the value with the prompt's data type. A prompt taking several values gets a list
     * (a single value becomes a one-element list), a prompt taking one value gets the element of a
     * one-element list. Missing and special values, date periods and "." for a prompt accepting missing
     * values are kept as they are.
     */
    static Object convert(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException {
        if (value == null) {
            return null;
        }
        if (!(definition instanceof SelectableDefinitionInterface)) {
            return coerce(definition, value, locale);
        }
        int maximum = ((SelectableDefinitionInterface) definition).getMaximumValueCount();
        List<Object> items = new ArrayList<Object>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value instanceof Object[]) {
            for (Object item : (Object[]) value) {
                items.add(item);
            }
        } else {
            items.add(value);
        }
        List<Object> converted = new ArrayList<Object>(items.size());
        for (Object item : items) {
            converted.add(coerce(definition, item, locale));
        }
        if (maximum == 1) {
            if (converted.size() > 1) {
                throw new InvalidPromptValueException(labelOf(definition, locale) + " takes only one value.", definition);
            }
            return converted.isEmpty() ? null : converted.get(0);
        }
        return converted;
    }

    private static Object coerce(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException {
        if (value == null || value instanceof MissingValues || value instanceof SpecialValues || value instanceof DatePeriod
                || ".".equals(value) && isMissingValuesSupported(definition)) {
            return value;
        }
        DataTypeInterface dataType = DataTypeUtil.getContainedDataType(definition.getPromptDataType());
        if (dataType == null) {
            return value;
        }
        try {
            return dataType.coerceValue(value, locale);
        } catch (RuntimeException e) {
            String reason = e.getMessage() == null ? "" : " " + e.getMessage();
            throw new InvalidPromptValueException("The value " + value + " is not valid for " + labelOf(definition, locale)
                + "." + reason, definition);
        }
    }

    /** Whether the prompt accepts missing values (then "." stands for the missing value). */
    private static boolean isMissingValuesSupported(PromptDefinitionInterface definition) {
        return definition instanceof SupportedSpecialValuesInterface
            && ((SupportedSpecialValuesInterface) definition).getSupportedSpecialValues().isMissingValuesSupported();
    }

    /** Checks a converted value against the prompt's rules. */
    private void validate(PromptDefinitionInterface definition, Object value, Locale locale) throws InvalidPromptValueException {
        String label = labelOf(definition, locale);
        List<Object> items = new ArrayList<Object>();
        if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else if (value != null && !(value instanceof String && ((String) value).isEmpty())) {
            items.add(value);
        }
        if (items.isEmpty() && definition.isRequired()) {
            throw new InvalidPromptValueException("A value is required for " + label + ".", definition);
        }
        if (definition instanceof SelectableDefinitionInterface && !items.isEmpty()) {
            SelectableDefinitionInterface selectable = (SelectableDefinitionInterface) definition;
            if (selectable.getMinimumValueCount() > items.size()) {
                throw new InvalidPromptValueException(label + " needs at least " + selectable.getMinimumValueCount()
                    + " values.", definition);
            }
            if (selectable.getMaximumValueCount() > 0 && items.size() > selectable.getMaximumValueCount()) {
                throw new InvalidPromptValueException(label + " takes at most " + selectable.getMaximumValueCount()
                    + " values.", definition);
            }
        }
        List<Object> allowed = allowedValues(definition, locale);
        for (Object item : items) {
            if (item instanceof MissingValues || item instanceof SpecialValues) {
                continue;
            }
            checkBounds(definition, item, label);
            if (allowed != null && !isAllowed(allowed, item)) {
                throw new InvalidPromptValueException("The value " + item + " is not one of the values of " + label + ".",
                    definition);
            }
        }
    }

    private static void checkBounds(PromptDefinitionInterface definition, Object item, String label) throws InvalidPromptValueException {
        if (definition instanceof IntegerDefinitionInterface && item instanceof Number) {
            IntegerDefinitionInterface bounds = (IntegerDefinitionInterface) definition;
            long number = ((Number) item).longValue();
            if (number < bounds.getMinimum() || number > bounds.getMaximum()) {
                throw new InvalidPromptValueException("The value " + item + " of " + label + " must lie between "
                    + bounds.getMinimum() + " and " + bounds.getMaximum() + ".", definition);
            }
        } else if (definition instanceof DoubleDefinitionInterface && item instanceof Number) {
            DoubleDefinitionInterface bounds = (DoubleDefinitionInterface) definition;
            double number = ((Number) item).doubleValue();
            if (number < bounds.getMinimum() || number > bounds.getMaximum()) {
                throw new InvalidPromptValueException("The value " + item + " of " + label + " must lie between "
                    + bounds.getMinimum() + " and " + bounds.getMaximum() + ".", definition);
            }
        } else if (definition instanceof DateDefinitionInterface && item instanceof Date) {
            DateDefinitionInterface bounds = (DateDefinitionInterface) definition;
            Date date = (Date) item;
            if (bounds.getMinimum() instanceof Date && date.before((Date) bounds.getMinimum())
                || bounds.getMaximum() instanceof Date && date.after((Date) bounds.getMaximum())) {
                throw new InvalidPromptValueException("The date " + item + " of " + label + " lies outside "
                    + bounds.getMinimum() + " to " + bounds.getMaximum() + ".", definition);
            }
        } else if (definition instanceof TextDefinitionInterface && item instanceof String) {
            TextDefinitionInterface text = (TextDefinitionInterface) definition;
            int length = ((String) item).length();
            if (text.getMinimumLength() >= 0 && length < text.getMinimumLength()) {
                throw new InvalidPromptValueException(label + " needs at least " + text.getMinimumLength() + " characters.",
                    definition);
            }
            if (text.getMaximumLength() >= 0 && length > text.getMaximumLength()) {
                throw new InvalidPromptValueException(label + " takes at most " + text.getMaximumLength() + " characters.",
                    definition);
            }
        }
    }

    /**
     * The values a prompt that does not allow user values may take: those of its static value
     * provider or static value retriever configuration, converted to its data type. Null when any
     * value is allowed (user values allowed, or values computed by a dynamic provider).
     */
    private static List<Object> allowedValues(PromptDefinitionInterface definition, Locale locale) {
        if (!(definition instanceof AllowUserValuesInterface) || ((AllowUserValuesInterface) definition).isAllowUserValues()) {
            return null;
        }
        List<Object> raw = null;
        if (definition instanceof ValueProviderDefinitionInterface) {
            ValueProviderInterface provider = ((ValueProviderDefinitionInterface) definition).getValueProvider();
            if (provider instanceof StaticValueProvider) {
                try {
                    raw = new ArrayList<Object>();
                    for (Object item : (List<?>) ((StaticValueProvider) provider).getValues(locale)) {
                        raw.add(((ValueItem) item).getValue());
                    }
                } catch (ValueProviderException e) {
                    return null;
                }
            }
        }
        if (raw == null && definition instanceof ValueRetrieverDefinitionInterface) {
            Object configuration = ((ValueRetrieverDefinitionInterface) definition).getValueRetrieverConfiguration();
            if (configuration instanceof StaticValueRetrieverConfiguration
                && ((StaticValueRetrieverConfiguration) configuration).getValueColumn() != null) {
                raw = new ArrayList<Object>(((StaticValueRetrieverConfiguration) configuration).getValueColumn().getRowData());
            }
        }
        if (raw == null) {
            return null;
        }
        List<Object> allowed = new ArrayList<Object>(raw.size());
        for (Object item : raw) {
            try {
                allowed.add(coerce(definition, item, locale));
            } catch (InvalidPromptValueException e) {
                allowed.add(item);
            }
        }
        return allowed;
    }

    private static boolean isAllowed(List<Object> allowed, Object item) {
        for (Object candidate : allowed) {
            if (PromptUtil.isPromptValuesEqual(candidate, item)) {
                return true;
            }
        }
        return false;
    }

    private static String labelOf(PromptDefinitionInterface definition, Locale locale) {
        Object label = definition.getPromptLabel(locale);
        return "\"" + (label != null ? label : definition.getPromptName()) + "\"";
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        if (promptGroup instanceof PersistenceInterface) {
            element.appendChild(((PersistenceInterface) promptGroup).write(element.getOwnerDocument(), writingContext));
        }
        writingContext.writeNamedValue(element, "values", new LinkedHashMap<PromptDefinitionInterface, Object>(values));
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        for (Object object : holder.getObjects()) {
            if (object instanceof PromptGroupInterface) {
                promptGroup = (PromptGroupInterface) object;
            }
        }
        values.clear();
        Object saved = holder.consumeValue("values");
        if (saved instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) saved).entrySet()) {
                if (entry.getKey() instanceof PromptDefinitionInterface) {
                    values.put((PromptDefinitionInterface) entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
