/* Stand-in for the platform type com.ralnoro.prompts.AttributeDependency: sets an attribute of its prompt or group from other prompts' values. */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.storage.simplesqlmodel.ValueOperandV2Interface;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.AbstractPersistence;

import java.util.Set;
import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Held by the prompt (or group) whose attribute it sets. When the prompt it depends on changes
 * (or any prompt its condition names), {@link PromptUtil#updatePromptAttributesForDependencies}
 * evaluates the condition: when it holds the attribute gets the value operand's value, otherwise
 * the else operand's value (when there is one). The attribute "value" is the prompt's value;
 * an {@link AttributeDependencyClearOperand} removes it.
 */
public class AttributeDependency extends AbstractPersistence implements AttributeDependencyInterface {

    private PromptDefinitionInterface promptAttributeIsDependentOn;
    private String promptAttributeName;
    private String transformName;
    private String condition;
    private ValueOperandV2Interface valueOperand;
    private ValueOperandV2Interface elseValueOperand;

    public AttributeDependency() {
    }

    public AttributeDependency(PromptDefinitionInterface dependsOn, String attributeName) {
        this(dependsOn, attributeName, null);
    }

    public AttributeDependency(PromptDefinitionInterface dependsOn, Object attributeName, Object transformName) {
        this.promptAttributeIsDependentOn = dependsOn;
        this.promptAttributeName = attributeName == null ? null : attributeName.toString();
        this.transformName = transformName == null ? null : transformName.toString();
    }

    /** The prompt whose changes trigger this dependency. */
    public PromptDefinitionInterface getPromptAttributeIsDependentOn() {
        return promptAttributeIsDependentOn;
    }

    /** The attribute this dependency sets on its owner ("value" for the prompt value). */
    public String getPromptAttributeName() {
        return promptAttributeName;
    }

    public String getTransformName() {
        return transformName;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(Object condition) {
        this.condition = condition == null ? null : condition.toString();
    }

    public ValueOperandV2Interface getValueOperand() {
        return valueOperand;
    }

    public void setValueOperand(ValueOperandV2Interface valueOperand) {
        this.valueOperand = valueOperand;
    }

    public ValueOperandV2Interface getElseValueOperand() {
        return elseValueOperand;
    }

    public void setElseValueOperand(ValueOperandV2Interface elseValueOperand) {
        this.elseValueOperand = elseValueOperand;
    }

    /** Whether the condition holds for the prompt values. */
    public boolean isConditionMet(PromptValuesInterface values) {
        return AttributeCondition.evaluate(condition, values);
    }

    /** Whether a change of the prompt (with this name) can change the outcome of this dependency. */
    public boolean isTriggeredBy(PromptDefinitionInterface changed) {
        if (changed == null) {
            return false;
        }
        if (changed == promptAttributeIsDependentOn) {
            return true;
        }
        Set<String> names = AttributeCondition.referencedNames(condition);
        return changed.getPromptName() != null && names.contains(changed.getPromptName());
    }

    @Override
    protected void writeDefinition(Element element, PromptsWritingContext writingContext) throws BackingStoreException {
        super.writeDefinition(element, writingContext);
        XmlUtil.setAttr(element, "attributeName", promptAttributeName);
        XmlUtil.setAttr(element, "transformName", transformName);
        XmlUtil.setAttr(element, "condition", condition);
        writingContext.writeNamedValue(element, "dependsOn", promptAttributeIsDependentOn);
        writingContext.writeNamedValue(element, "valueOperand", valueOperand);
        writingContext.writeNamedValue(element, "elseValueOperand", elseValueOperand);
    }

    @Override
    public void consumeAttributes(AttributesProvider provider) {
        super.consumeAttributes(provider);
        promptAttributeName = provider.consumeAttr("attributeName");
        transformName = provider.consumeAttr("transformName");
        condition = provider.consumeAttr("condition");
    }

    @Override
    public void consumeRelatedObjects(RelatedObjectListsHolder holder) throws SAXException {
        super.consumeRelatedObjects(holder);
        promptAttributeIsDependentOn = (PromptDefinitionInterface) holder.consumeValue("dependsOn");
        valueOperand = (ValueOperandV2Interface) holder.consumeValue("valueOperand");
        elseValueOperand = (ValueOperandV2Interface) holder.consumeValue("elseValueOperand");
    }
}
