/* Stand-in for the platform type com.ralnoro.prompts.definitions.shared.SharedPromptDefinition: a prompt loaded from a repository folder, linked to its path. */
package com.ralnoro.prompts.definitions.shared;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Wraps the prompt read from the location: its data type and dependencies are the wrapped
 * prompt's, its common attributes (label, description, …) start as the wrapped prompt's and can be
 * changed here. Its type name is "Shared" followed by the wrapped prompt's type.
 */
public class SharedPromptDefinition extends PromptDefinition implements MutableSharedPromptDefinitionInterface {

    private String location;
    private PromptDefinitionInterface definition;

    public SharedPromptDefinition() {
    }

    public SharedPromptDefinition(PromptDefinitionInterface definition, String location) {
        this.definition = definition;
        this.location = location;
        if (definition instanceof PromptDefinitionV2Interface) {
            Map<String, Object> options = new HashMap<String, Object>();
            for (Object descriptor : ((PromptDefinitionV2Interface) definition).getAttributeDescriptors(Locale.ROOT)) {
                String name = ((AttributeDescriptor) descriptor).getName();
                if (attributes.isDeclared(name)) {
                    options.put(name, ((AttributeDescriptor) descriptor).getValue());
                }
            }
            // The descriptors give one text of a localized attribute; its other locales come along here.
            PromptDefinitionV2Interface source = (PromptDefinitionV2Interface) definition;
            Map<String, Object> localizations = new HashMap<String, Object>();
            localizations.put("label", source.getPromptLabels());
            localizations.put("description", source.getPromptDescriptions());
            localizations.put("hint", source.getHints());
            localizations.put("inlineHint", source.getInlineHints());
            options.put("localizations", localizations);
            configureAttributes(options, null);
        }
    }

    public String getSharedPromptLocation() {
        return location;
    }

    @Override
    public String getDefinitionElementName() {
        return "Shared" + (definition == null ? "PromptDefinition" : definition.getDefinitionElementName());
    }

    public DataTypeInterface getPromptDataType() {
        return definition == null ? null : definition.getPromptDataType();
    }

    @Override
    public Collection<PromptDefinitionInterface> getDependentPrompts(Locale locale, DynamicPromptValueContextInterface context) {
        return definition == null ? new ArrayList<PromptDefinitionInterface>() : definition.getDependentPrompts(locale, context);
    }

    /** Written as a SharedPromptDefinition element holding the wrapped prompt. */
    @Override
    public Element write(Document document, PromptsWritingContext writingContext) throws BackingStoreException {
        Element element = document.createElement("SharedPromptDefinition");
        if (document.getDocumentElement() == null) {
            document.appendChild(element);
        }
        element.setAttribute("pid", writingContext.getPersistenceId(this));
        writeDefinition(element, writingContext);
        return element;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        XmlUtil.setAttr(element, "location", location);
        super.writeDefinition(element, writingContext);
        if (definition instanceof PersistenceInterface) {
            writingContext.writeNamedObject(element, "definition", (PersistenceInterface) definition);
        }
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        location = provider.consumeAttr("location");
        super.consumeAttributes(provider);
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        Object wrapped = holder.consumeValue("definition");
        if (wrapped instanceof PromptDefinitionInterface) {
            definition = (PromptDefinitionInterface) wrapped;
        }
    }
}
