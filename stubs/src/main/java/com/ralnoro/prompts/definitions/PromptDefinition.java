/* Stand-in for the platform type com.ralnoro.prompts.definitions.PromptDefinition: base class of the prompt definitions, keeping their settings as attributes. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DataTypeUtil;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.HintPlacement;
import com.ralnoro.prompts.LabelPlacement;
import com.ralnoro.prompts.MutableIdentifiablePromptInterface;
import com.ralnoro.prompts.PromptAttributes;
import com.ralnoro.prompts.PromptHelp;
import com.ralnoro.prompts.PromptIdentifierFactory;
import com.ralnoro.prompts.uiconfig.BaseUIConfiguration;
import com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration;
import com.ralnoro.util.AttributeConfigurationInterface;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.xmlpersist.AttributesProvider;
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
 * A prompt definition. Its settings are attributes (see {@link PromptAttributes}) named like the
 * option keys of {@code PromptConfigurationFactory} and {@code FormUtil}: name, label, description,
 * hint, inlineHint, customErrorMessage, defaultValue, required, hidden, fixed, stickyDefault,
 * displayDefaultValueAsBlank, valueClearedForNonSelectedModalChoiceGroup, labelPlacement,
 * hintPlacement, macroVarBaseName, macroVarOutputLevel, UIConfig, UserInfo, PromptHelp, scripts;
 * each kind of prompt adds its own. The prompt type is the class's simple name, which is also its
 * element name in the prompt XML.
 */
public abstract class PromptDefinition extends AbstractPersistence implements PromptDefinitionV2Interface,
        PromptDefinitionV3Interface, MutablePromptDefinitionInterface, MutablePromptDefinitionV2Interface,
        MutableIdentifiablePromptInterface, AttributeConfigurationInterface, HintableDefinitionInterface {

    /** The id that asks {@link #setPromptID} for a new generated id. */
    public static final String RESET_ID = "_SAS_PROMPT_ID_RESET";

    private String promptID;
    protected final PromptAttributes attributes = new PromptAttributes();
    private List<AttributeDependencyInterface> dependentPromptsForAttributes = new ArrayList<AttributeDependencyInterface>();

    protected PromptDefinition() {
        promptID = PromptIdentifierFactory.getPromptIdentifier("PromptDef");
        declareAttributes(attributes);
    }

    protected PromptDefinition(String name) {
        this();
        attributes.set("name", name, null);
    }

    /** Declares the attributes of this kind of prompt; subclasses add theirs after the super call. */
    protected void declareAttributes(PromptAttributes declared) {
        declared.declare("name", String.class, null, "Name");
        declared.declare("label", LocalizableString.class, null, "Label");
        declared.declare("description", LocalizableString.class, null, "Description");
        declared.declare("hint", LocalizableString.class, null, "Hint");
        declared.declare("inlineHint", LocalizableString.class, null, "In-field hint");
        declared.declare("customErrorMessage", LocalizableString.class, null, "Error message");
        declared.declare("defaultValue", Object.class, null, "Default value");
        declared.declare("required", Boolean.class, Boolean.FALSE, "Requires a value");
        declared.declare("hidden", Boolean.class, Boolean.FALSE, "Hidden");
        declared.declare("fixed", Boolean.class, Boolean.FALSE, "Read only");
        declared.declare("stickyDefault", Boolean.class, Boolean.TRUE, "Remembers the last value");
        declared.declare("displayDefaultValueAsBlank", Boolean.class, Boolean.FALSE, "Shows the default as blank");
        declared.declare("valueClearedForNonSelectedModalChoiceGroup", Boolean.class, Boolean.FALSE,
            "Cleared when its choice group is not chosen");
        declared.declare("macroVarBaseName", String.class, null, "Macro variable name");
        declared.declare("macroVarOutputLevel", Integer.class, 1, "Macro variable output level");
        declared.declare("UIConfig", Object.class, null, "Style");
        declared.declareHidden("labelPlacement", Object.class, null);
        declared.declareHidden("hintPlacement", Object.class, null);
        declared.declareHidden("UserInfo", Object.class, null);
        declared.declareHidden("PromptHelp", Object.class, null);
        declared.declareHidden("scripts", List.class, null);
    }

    // --- identity

    public String getPromptID() {
        return promptID;
    }

    public void setPromptID(String promptID) {
        this.promptID = promptID == null || RESET_ID.equals(promptID)
            ? PromptIdentifierFactory.getPromptIdentifier("PromptDef") : promptID;
    }

    public String getPromptName() {
        return attributes.getString("name");
    }

    // --- texts

    public Object getPromptLabel(Locale locale) {
        String label = attributes.getText("label", locale);
        return label != null ? label : getPromptName();
    }

    public LocalizableString getPromptLabels() {
        return attributes.getLocalized("label");
    }

    public Object getPromptDescription(Locale locale) {
        return attributes.getText("description", locale);
    }

    public LocalizableString getPromptDescriptions() {
        return attributes.getLocalized("description");
    }

    public Object getHint(Locale locale) {
        return attributes.getText("hint", locale);
    }

    public LocalizableString getHints() {
        return attributes.getLocalized("hint");
    }

    public Object getInlineHint(Locale locale) {
        return attributes.getText("inlineHint", locale);
    }

    public LocalizableString getInlineHints() {
        return attributes.getLocalized("inlineHint");
    }

    public String getCustomErrorMessage(Locale locale) {
        return attributes.getText("customErrorMessage", locale);
    }

    public LocalizableString getCustomErrorMessages() {
        return attributes.getLocalized("customErrorMessage");
    }

    // --- default value and flags

    public Object getDefaultValue() {
        return attributes.get("defaultValue");
    }

    public void setDefaultValue(Object defaultValue) {
        attributes.set("defaultValue", defaultValue, null);
    }

    public boolean isDefaultValueSet() {
        return attributes.isSet("defaultValue");
    }

    public void clearDefaultValue() {
        attributes.remove("defaultValue");
    }

    public boolean isRequired() {
        return attributes.getBoolean("required");
    }

    public boolean isHidden() {
        return attributes.getBoolean("hidden");
    }

    public void setHidden(boolean hidden) {
        attributes.set("hidden", hidden, null);
    }

    public boolean isFixed() {
        return attributes.getBoolean("fixed");
    }

    public void setFixed(boolean fixed) {
        attributes.set("fixed", fixed, null);
    }

    public boolean isStickyDefaultAllowed() {
        return attributes.getBoolean("stickyDefault");
    }

    public boolean isDisplayDefaultValueAsBlank() {
        return attributes.getBoolean("displayDefaultValueAsBlank");
    }

    public boolean isValueClearedForNonSelectedModalChoiceGroup() {
        return attributes.getBoolean("valueClearedForNonSelectedModalChoiceGroup");
    }

    public Object getMacroVariableBaseName() {
        return attributes.get("macroVarBaseName");
    }

    public int getMacroVariableOutputLevel() {
        return attributes.getInt("macroVarOutputLevel");
    }

    public Object getLabelPlacement() {
        return attributes.get("labelPlacement");
    }

    public Object getHintPlacement() {
        return attributes.get("hintPlacement");
    }

    public PromptHelp getPromptHelp() {
        Object help = attributes.get("PromptHelp");
        return help instanceof PromptHelp ? (PromptHelp) help : null;
    }

    public Collection getScripts() {
        Object scripts = attributes.get("scripts");
        return scripts instanceof Collection ? (Collection) scripts : Collections.emptyList();
    }

    public UserInfoInterface getUserInfo() {
        Object info = attributes.get("UserInfo");
        return info instanceof Map ? new UserInfo((Map<?, ?>) info) : null;
    }

    public DualSelectorUIConfiguration getUIConfiguration() {
        Object configuration = attributes.get("UIConfig");
        return configuration instanceof DualSelectorUIConfiguration ? (DualSelectorUIConfiguration) configuration : null;
    }

    /** A configuration object, or a style name (a configuration class name, or e.g. "radioButtons"). */
    public void setUIConfiguration(Object configuration) {
        if (configuration instanceof String) {
            BaseUIConfiguration named = BaseUIConfiguration.forName((String) configuration, new DualSelectorUIConfiguration());
            if (named != null && !(named instanceof DualSelectorUIConfiguration)) {
                DualSelectorUIConfiguration styled = new DualSelectorUIConfiguration();
                styled.setStyleName((String) configuration);
                named = styled;
            }
            configuration = named;
        }
        attributes.set("UIConfig", configuration, null);
    }

    // --- dependencies

    /** None besides those of the value provider. */
    public Collection<PromptDefinitionInterface> getAdditionalCascadeDependencies() {
        return Collections.emptyList();
    }

    /** A prompt without a value provider depends on no other prompt. */
    public Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, DynamicPromptValueContextInterface context) {
        return new ArrayList<PromptDefinitionInterface>();
    }

    public List getDependentPromptsForAttributes() {
        return dependentPromptsForAttributes;
    }

    public void setDependentPromptsForAttributes(List<AttributeDependencyInterface> dependencies) {
        dependentPromptsForAttributes = dependencies == null
            ? new ArrayList<AttributeDependencyInterface>() : new ArrayList<AttributeDependencyInterface>(dependencies);
    }

    // --- attributes

    /**
     * Applies the options whose keys are attributes of this prompt; "promptId" sets the id,
     * "localizations" (attribute → LocalizableString) adds translations, texts are for the locale
     * "__SAS_Locale" of the options or context. Other keys are ignored.
     *
     * @throws IllegalArgumentException when a value does not fit its attribute
     */
    public void configureAttributes(Map options, Map context) {
        if (options == null) {
            return;
        }
        Locale locale = PromptAttributes.localeOf(options, context);
        for (Object entry : options.entrySet()) {
            Object key = ((Map.Entry<?, ?>) entry).getKey();
            Object value = ((Map.Entry<?, ?>) entry).getValue();
            if (key instanceof String && !"localizations".equals(key)) {
                configureAttribute((String) key, value, locale);
            }
        }
        Object localizations = options.get("localizations");
        if (localizations instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) localizations).entrySet()) {
                String name = String.valueOf(entry.getKey());
                if (entry.getValue() instanceof LocalizableString && attributes.isDeclared(name)) {
                    attributes.addLocalizations(name, (LocalizableString) entry.getValue());
                } else if (entry.getValue() instanceof Collection && attributes.isDeclared(name)) {
                    attributes.set(name, new ArrayList<Object>((Collection<?>) entry.getValue()), locale);
                }
            }
        }
    }

    /** Applies one option; subclasses handle their special keys and call the super method for the rest. */
    protected void configureAttribute(String key, Object value, Locale locale) {
        if ("promptId".equals(key)) {
            if (value != null) {
                setPromptID(value.toString());
            }
        } else if ("UIConfig".equals(key)) {
            setUIConfiguration(value);
        } else if ("defaultValue".equals(key)) {
            attributes.set(key, convertValue(value, locale), locale);
        } else if ("labelPlacement".equals(key)) {
            attributes.set(key, "left".equals(value) ? LabelPlacement.LEFT : "above".equals(value) ? LabelPlacement.ABOVE : value, locale);
        } else if ("hintPlacement".equals(key)) {
            attributes.set(key, "bottom".equals(value) ? HintPlacement.BOTTOM : "right".equals(value) ? HintPlacement.RIGHT : value, locale);
        } else if (attributes.isDeclared(key)) {
            attributes.set(key, value, locale);
        }
    }

    /**
     * The value converted with the data type of one value of this prompt (each element of a
     * list); a value the data type refuses is kept as it is.
     */
    private Object convertValue(Object value, Locale locale) {
        DataTypeInterface dataType = DataTypeUtil.getContainedDataType(getPromptDataType());
        if (value == null || dataType == null) {
            return value;
        }
        try {
            if (value instanceof Collection) {
                List<Object> converted = new ArrayList<Object>();
                for (Object item : (Collection<?>) value) {
                    converted.add(dataType.coerceValue(item, locale));
                }
                return converted;
            }
            return dataType.coerceValue(value, locale);
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Descriptors of the id and type (not editable) and of every attribute; the style is given by
     * name, the placements as texts.
     */
    public List getAttributeDescriptors(Locale locale) {
        List<Object> descriptors = new ArrayList<Object>();
        descriptors.add(PromptAttributes.describeFixed("promptId", "Id", promptID));
        descriptors.add(PromptAttributes.describeFixed("promptType", "Type", getDefinitionElementName()));
        for (AttributeDescriptor descriptor : attributes.describe(locale)) {
            if ("UIConfig".equals(descriptor.getName())) {
                descriptor.setValue(BaseUIConfiguration.nameOf(descriptor.getValue()));
            } else if (descriptor.getValue() instanceof LabelPlacement || descriptor.getValue() instanceof HintPlacement) {
                descriptor.setValue(descriptor.getValue().toString());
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
        if (!dependentPromptsForAttributes.isEmpty()) {
            writingContext.writeNamedValue(element, "attributeDependencies", dependentPromptsForAttributes);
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
        for (String placement : new String[] {"labelPlacement", "hintPlacement"}) {
            if (attributes.get(placement) instanceof String) {
                configureAttribute(placement, attributes.get(placement), null);
            }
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
    }

    @Override
    public String toString() {
        return getDefinitionElementName() + "[" + getPromptName() + "]";
    }
}
