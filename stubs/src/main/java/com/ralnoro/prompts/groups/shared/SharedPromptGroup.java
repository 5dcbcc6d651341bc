/* Stand-in for the platform's shared prompt group (com.ralnoro.prompts.groups.shared): a group loaded from a repository folder, linked to its path. */
package com.ralnoro.prompts.groups.shared;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/** Takes over the children and attributes of the group read from the location. */
public class SharedPromptGroup extends PromptGroup implements SharedPromptGroupInterface {

    private String location;

    public SharedPromptGroup() {
    }

    public SharedPromptGroup(PromptGroupInterface source, String location) {
        this.location = location;
        if (source instanceof PromptGroupV2Interface) {
            Map<String, Object> options = new HashMap<String, Object>();
            for (Object descriptor : ((PromptGroupV2Interface) source).getAttributeDescriptors(Locale.ROOT)) {
                String name = ((AttributeDescriptor) descriptor).getName();
                if (!"promptId".equals(name) && !"promptGroupType".equals(name)) {
                    options.put(name, ((AttributeDescriptor) descriptor).getValue());
                }
            }
            // The descriptors give one text of a localized attribute; its other locales come along here.
            Map<String, Object> localizations = new HashMap<String, Object>();
            localizations.put("label", source.getPromptGroupLabels());
            localizations.put("description", source.getPromptGroupDescriptions());
            options.put("localizations", localizations);
            configureAttributes(options, null);
        }
        if (source != null) {
            for (Object child : source.getPromptDefinitionsAndSubgroups()) {
                if (child instanceof PromptGroupInterface) {
                    addPromptSubgroup((PromptGroupInterface) child);
                } else {
                    addPromptDefinition((PromptDefinitionInterface) child);
                }
            }
        }
    }

    public String getSharedPromptGroupLocation() {
        return location;
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        XmlUtil.setAttr(element, "location", location);
        super.writeDefinition(element, writingContext);
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        location = provider.consumeAttr("location");
        super.consumeAttributes(provider);
    }
}
