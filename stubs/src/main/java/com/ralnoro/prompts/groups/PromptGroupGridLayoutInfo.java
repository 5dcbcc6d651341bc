/* Stand-in for the platform type com.ralnoro.prompts.groups.PromptGroupGridLayoutInfo: written from the project's callers. */
package com.ralnoro.prompts.groups;

public class PromptGroupGridLayoutInfo {
    public PromptGroupGridLayoutInfo() {
        
    }

    public Object getColumnSpan() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getHeight() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getRowSpan() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public String getWidth() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setColumnSpan(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setColumnSpan(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHeight(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setObject(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRowSpan(int p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setRowSpan(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setWidth(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
