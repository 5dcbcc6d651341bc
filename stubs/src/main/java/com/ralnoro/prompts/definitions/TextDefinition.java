/* Stand-in for the platform type com.ralnoro.prompts.definitions.TextDefinition: written from the project's callers. */
package com.ralnoro.prompts.definitions;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.prompts.AttributeDependencyInterface;
import com.ralnoro.prompts.DynamicPromptValueContextInterface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.util.LocalizableString;
import com.ralnoro.util.SupportedSpecialValues;
import com.ralnoro.util.UserInfoInterface;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class TextDefinition implements MutableTextDefinitionInterface, PromptDefinitionInterface {
    public TextDefinition(String p0) {
        
    }

    public String getPromptName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAllowMultipleLines(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setAllowUserValues(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDefaultValue(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setDependentPromptsForAttributes(List<AttributeDependencyInterface> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHidden(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setMinimumValueCount(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueProvider(StaticValueProvider p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptLabel(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setSupportedSpecialValues(SupportedSpecialValues p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueProvider(RelationalDataItemValueProvider p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void clearDefaultValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Collection<PromptDefinitionInterface> getAdditionalCascadeDependencies() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getDefaultValue() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getDefinitionElementName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Collection<PromptDefinitionInterface> getDependentPrompts(Locale p0, DynamicPromptValueContextInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getMacroVariableBaseName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getMacroVariableOutputLevel() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public DataTypeInterface getPromptDataType() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptDescription(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LocalizableString getPromptDescriptions() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getPromptID() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptLabel(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LocalizableString getPromptLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public UserInfoInterface getUserInfo() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isDefaultValueSet() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isFixed() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isHidden() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isRequired() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isStickyDefaultAllowed() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
