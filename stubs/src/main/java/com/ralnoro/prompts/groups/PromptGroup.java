/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroup: an ordered group of prompts and subgroups. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.MutableIdentifiablePromptInterface;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.script.ScriptHolder;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Children (prompt definitions and subgroups) in order, and the attributes label, description,
 * hidden, disabled, transparent, clearPromptValuesWhenHidden, ignorePromptValuesWhenHidden,
 * UIConfig, PromptHelp and scripts. The group type is the class's simple name ("PromptGroup",
 * "ModalGroup", …), which is also its element name in the prompt XML.
 */
public class PromptGroup extends AbstractPersistence implements PromptGroupV2Interface, PromptGroupV3Interface,
        MutableIdentifiablePromptInterface, AttributeConfigurationInterface {

    private String promptID = PromptIdentifierFactory.getPromptIdentifier("PromptGroup");
    private final List<Object> children = new ArrayList<Object>();
    protected final PromptAttributes attributes = new PromptAttributes();
    private List<AttributeDependencyInterface> dependentPromptsForAttributes = new ArrayList<AttributeDependencyInterface>();
    private PromptGroupLayoutInterface layout;

    public PromptGroup() {
        declareAttributes(attributes);
    }

    /** Declares the attributes of this kind of group; subclasses add theirs after the super call. */
    protected void declareAttributes(PromptAttributes declared) {
        declared.declare("label", LocalizableString.class, null, "Label");
        declared.declare("description", LocalizableString.class, null, "Description");
        declared.declare("hidden", Boolean.class, Boolean.FALSE, "Hidden");
        declared.declare("disabled", Boolean.class, Boolean.FALSE, "Disabled");
        declared.declare("transparent", Boolean.class, Boolean.FALSE, "Transparent");
        declared.declare("clearPromptValuesWhenHidden", Boolean.class, Boolean.FALSE, "Clears values when hidden");
        declared.declare("ignorePromptValuesWhenHidden", Boolean.class, Boolean.FALSE, "Ignores values when hidden");
        declared.declare("UIConfig", Object.class, null, "Style");
        declared.declareHidden("PromptHelp", Object.class, null);
        declared.declareHidden("scripts", List.class, null);
    }

    // --- identity

    public String getPromptID() {
        return promptID;
    }

    public void setPromptID(String promptID) {
        this.promptID = promptID == null || PromptDefinition.RESET_ID.equals(promptID)
            ? PromptIdentifierFactory.getPromptIdentifier("PromptGroup") : promptID;
    }

    // --- children

    public void addPromptDefinition(PromptDefinitionInterface definition) {
        addChild(definition, -1);
    }

    /** Inserts at the index; an index outside the children appends. */
    public void addPromptDefinition(PromptDefinitionInterface definition, int index) {
        addChild(definition, index);
    }

    public void addPromptSubgroup(PromptGroupInterface group) {
        addChild(group, -1);
    }

    public void addPromptSubgroup(PromptGroupInterface group, int index) {
        addChild(group, index);
    }

    private void addChild(Object child, int index) {
        if (child == null) {
            return;
        }
        if (index < 0 || index > children.size()) {
            children.add(child);
        } else {
            children.add(index, child);
        }
    }

    public void removePromptDefinition(PromptDefinitionInterface definition) {
        removeChild(definition);
    }

    public void removePromptSubgroup(PromptGroupInterface group) {
        removeChild(group);
    }

    private void removeChild(Object child) {
        int index = indexOfPromptDefinitionOrSubgroup(child);
        if (index >= 0) {
            children.remove(index);
        }
    }

    public void removeAll() {
        children.clear();
    }

    /** The position among the direct children (by identity), or -1. */
    public int indexOfPromptDefinitionOrSubgroup(Object child) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) == child) {
                return i;
            }
        }
        return -1;
    }

    /** The direct children, in order (a copy). */
    public List getPromptDefinitionsAndSubgroups() {
        return Collections.unmodifiableList(new ArrayList<Object>(children));
    }

    /**
     * The children as a new list.
     *
     * @param promptValues not needed by this stand-in (the children do not depend on values)
     * @param recursive also the children of subgroups, each right after its group
     * @param includeHidden also hidden prompts and groups
     * @param includeDisabled also disabled groups (and their children)
     */
    public List getPromptDefinitionsAndSubgroups(Object promptValues, boolean recursive, boolean includeHidden,
            boolean includeDisabled) {
        List<Object> result = new ArrayList<Object>();
        for (Object child : children) {
            if (!includeHidden && isHidden(child)) {
                continue;
            }
            if (child instanceof PromptGroupV2Interface && !includeDisabled && ((PromptGroupV2Interface) child).isPromptGroupDisabled()) {
                continue;
            }
            result.add(child);
            if (recursive && child instanceof PromptGroupInterface) {
                result.addAll(((PromptGroupInterface) child).getPromptDefinitionsAndSubgroups(promptValues, true,
                    includeHidden, includeDisabled));
            }
        }
        return result;
    }

    private static boolean isHidden(Object child) {
        if (child instanceof PromptDefinitionInterface) {
            return ((PromptDefinitionInterface) child).isHidden();
        }
        return child instanceof PromptGroupInterface && ((PromptGroupInterface) child).isPromptGroupHidden();
    }

    /** The prompts in order; with {@code recursive} those of the subgroups too (depth first). */
    public List<PromptDefinitionInterface> getPromptDefinitions(boolean recursive) {
        List<PromptDefinitionInterface> result = new ArrayList<PromptDefinitionInterface>();
        for (Object child : children) {
            if (child instanceof PromptDefinitionInterface) {
                result.add((PromptDefinitionInterface) child);
            } else if (recursive && child instanceof PromptGroupInterface) {
                result.addAll(((PromptGroupInterface) child).getPromptDefinitions(true));
            }
        }
        return result;
    }

    /** Whether the prompt is in this group or one of its subgroups. */
    public boolean hasPromptDefinition(PromptDefinitionInterface definition) {
        return findPromptSubgroup(definition) != null;
    }

    /** The group (this one or a subgroup) whose direct child the prompt is, or null. */
    public PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface definition) {
        if (indexOfPromptDefinitionOrSubgroup(definition) >= 0) {
            return this;
        }
        for (Object child : children) {
            if (child instanceof PromptGroupInterface) {
                PromptGroupInterface found = ((PromptGroupInterface) child).findPromptSubgroup(definition);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the group is a direct child, or with {@code recursive} a child at any depth. */
    public boolean containsSubgroup(PromptGroupInterface group, boolean recursive) {
        for (Object child : children) {
            if (child == group) {
                return true;
            }
            if (recursive && child instanceof PromptGroupInterface
                && ((PromptGroupInterface) child).containsSubgroup(group, true)) {
                return true;
            }
        }
        return false;
    }

    // --- attributes

    public String getPromptGroupLabel(Locale locale) {
        return attributes.getText("label", locale);
    }

    public void setPromptGroupLabel(String label, Locale locale) {
        attributes.set("label", label, locale);
    }

    public LocalizableString getPromptGroupLabels() {
        return attributes.getLocalized("label");
    }

    public Object getPromptGroupDescription(Locale locale) {
        return attributes.getText("description", locale);
    }

    public void setPromptGroupDescription(String description, Locale locale) {
        attributes.set("description", description, locale);
    }

    public LocalizableString getPromptGroupDescriptions() {
        return attributes.getLocalized("description");
    }

    public boolean isPromptGroupHidden() {
        return attributes.getBoolean("hidden");
    }

    public boolean isPromptGroupDisabled() {
        return attributes.getBoolean("disabled");
    }

    public boolean isTransparent() {
        return attributes.getBoolean("transparent");
    }

    public void setTransparent(boolean transparent) {
        attributes.set("transparent", transparent, null);
    }

    public boolean isClearPromptValuesWhenHidden() {
        return attributes.getBoolean("clearPromptValuesWhenHidden");
    }

    public boolean isIgnorePromptValuesWhenHidden() {
        return attributes.getBoolean("ignorePromptValuesWhenHidden");
    }

    public BaseUIConfiguration getUIConfiguration() {
        Object configuration = attributes.get("UIConfig");
        return configuration instanceof BaseUIConfiguration ? (BaseUIConfiguration) configuration : null;
    }

    /** A configuration object or a style name (e.g. "TitledGroupUIConfiguration"). */
    public void setUIConfiguration(Object configuration) {
        if (configuration instanceof String) {
            configuration = BaseUIConfiguration.forName((String) configuration, new BaseUIConfiguration());
        }
        attributes.set("UIConfig", configuration, null);
    }

    public PromptHelp getPromptHelp() {
        Object help = attributes.get("PromptHelp");
        return help instanceof PromptHelp ? (PromptHelp) help : null;
    }

    public Collection<ScriptHolder> getScripts() {
        List<ScriptHolder> scripts = new ArrayList<ScriptHolder>();
        Object stored = attributes.get("scripts");
        if (stored instanceof Collection) {
            for (Object script : (Collection<?>) stored) {
                if (script instanceof ScriptHolder) {
                    scripts.add((ScriptHolder) script);
                }
            }
        }
        return scripts;
    }

    public PromptGroupLayoutInterface getPromptGroupLayout() {
        return layout;
    }

    public void setPromptGroupLayout(PromptGroupGridLayout layout) {
        this.layout = layout;
    }

    public List<AttributeDependencyInterface> getDependentPromptsForAttributes() {
        return dependentPromptsForAttributes;
    }

    public void setDependentPromptsForAttributes(List<AttributeDependencyInterface> dependencies) {
        dependentPromptsForAttributes = dependencies == null
            ? new ArrayList<AttributeDependencyInterface>() : new ArrayList<AttributeDependencyInterface>(dependencies);
    }

    /**
     * Applies the options whose keys are attributes of the group; "promptId" sets the id,
     * "localizations" adds translations, texts are for the locale "__SAS_Locale". Other keys are
     * ignored.
     */
    public void configureAttributes(Map options, Map context) {
        if (options == null) {
            return;
        }
        Locale locale = PromptAttributes.localeOf(options, context);
        for (Object item : options.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
            if (entry.getKey() instanceof String && !"localizations".equals(entry.getKey())) {
                configureAttribute((String) entry.getKey(), entry.getValue(), locale);
            }
        }
        Object localizations = options.get("localizations");
        if (localizations instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) localizations).entrySet()) {
                String name = String.valueOf(entry.getKey());
                if (entry.getValue() instanceof LocalizableString && attributes.isDeclared(name)) {
                    attributes.addLocalizations(name, (LocalizableString) entry.getValue());
                }
            }
        }
    }

    /** Applies one option; subclasses handle their own keys and call the super method for the rest. */
    protected void configureAttribute(String key, Object value, Locale locale) {
        if ("promptId".equals(key)) {
            if (value != null) {
                setPromptID(value.toString());
            }
        } else if ("UIConfig".equals(key)) {
            setUIConfiguration(value);
        } else if (attributes.isDeclared(key)) {
            attributes.set(key, value, locale);
        }
    }

    /** Descriptors of the id and group type (not editable) and of every attribute; the style by name. */
    public List getAttributeDescriptors(Locale locale) {
        List<Object> descriptors = new ArrayList<Object>();
        descriptors.add(PromptAttributes.describeFixed("promptId", "Id", promptID));
        descriptors.add(PromptAttributes.describeFixed("promptGroupType", "Type", getDefinitionElementName()));
        for (AttributeDescriptor descriptor : attributes.describe(locale)) {
            if ("UIConfig".equals(descriptor.getName())) {
                descriptor.setValue(BaseUIConfiguration.nameOf(descriptor.getValue()));
            }
            descriptors.add(descriptor);
        }
        return descriptors;
    }

    // --- prompt XML

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "promptId", promptID);
        attributes.write(element, writingContext);
        if (layout != null) {
            writingContext.writeNamedValue(element, "layout", layout);
        }
        if (!dependentPromptsForAttributes.isEmpty()) {
            writingContext.writeNamedValue(element, "attributeDependencies", dependentPromptsForAttributes);
        }
        for (Object child : children) {
            if (child instanceof PersistenceInterface) {
                element.appendChild(((PersistenceInterface) child).write(element.getOwnerDocument(), writingContext));
            }
        }
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        String id = provider.consumeAttr("promptId");
        if (id != null) {
            promptID = id;
        }
        attributes.read(provider, null);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        attributes.read(null, holder);
        if (attributes.get("UIConfig") instanceof String) {
            setUIConfiguration(attributes.get("UIConfig"));
        }
        Object storedLayout = holder.consumeValue("layout");
        if (storedLayout instanceof PromptGroupLayoutInterface) {
            layout = (PromptGroupLayoutInterface) storedLayout;
        }
        Object dependencies = holder.consumeValue("attributeDependencies");
        if (dependencies instanceof Collection) {
            dependentPromptsForAttributes = new ArrayList<AttributeDependencyInterface>();
            for (Object dependency : (Collection<?>) dependencies) {
                if (dependency instanceof AttributeDependencyInterface) {
                    dependentPromptsForAttributes.add((AttributeDependencyInterface) dependency);
                }
            }
        }
        for (Object child : holder.getObjects()) {
            if (child instanceof PromptDefinitionInterface || child instanceof PromptGroupInterface) {
                children.add(child);
            }
        }
    }
}
