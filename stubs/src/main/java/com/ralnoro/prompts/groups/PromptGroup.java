/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroup: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.BooleanDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration;
import com.ralnoro.util.LocalizableString;
import java.util.List;
import java.util.Locale;

public class PromptGroup implements PromptGroupInterface {
    public PromptGroup() {
        
    }

    public void addPromptDefinition(TextDefinition p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptDefinition(BooleanDefinition p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptSubgroup(com.ralnoro.prompts.groups.PromptGroup p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPromptGroupDescription(String p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setPromptGroupLabel(String p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTransparent(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setUIConfiguration(TitledGroupUIConfiguration p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptDefinition(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptDefinition(PromptDefinitionInterface p0, int p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptSubgroup(PromptGroupInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void addPromptSubgroup(PromptGroupInterface p0, int p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean containsSubgroup(PromptGroupInterface p0, boolean p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public PromptGroupInterface findPromptSubgroup(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getDefinitionElementName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List<PromptDefinitionInterface> getPromptDefinitions(boolean p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List getPromptDefinitionsAndSubgroups() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public List getPromptDefinitionsAndSubgroups(Object p0, boolean p1, boolean p2, boolean p3) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getPromptGroupDescription(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LocalizableString getPromptGroupDescriptions() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getPromptGroupLabel(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public LocalizableString getPromptGroupLabels() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean hasPromptDefinition(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int indexOfPromptDefinitionOrSubgroup(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean isPromptGroupHidden() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void removeAll() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void removePromptDefinition(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void removePromptSubgroup(PromptGroupInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
