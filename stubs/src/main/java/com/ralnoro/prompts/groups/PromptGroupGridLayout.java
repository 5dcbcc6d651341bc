/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupGridLayout: written from the project's callers. */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import java.util.Collection;

public class PromptGroupGridLayout {
    public PromptGroupGridLayout() {
        
    }

    public boolean containsLayoutInfoFor(PromptGroupInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public boolean containsLayoutInfoFor(PromptDefinitionInterface p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getColumns() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Collection<PromptGroupGridLayoutInfo> getLayoutInfo() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public PromptGroupGridLayoutInfo getLayoutInfoFor(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public int getRows() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setColumns(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setLayoutInfo(Collection<PromptGroupGridLayoutInfo> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRows(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
