/* Stand-in for the platform type com.ralnoro.prompts.PromptHelp: written from the project's callers. */
package com.ralnoro.prompts;

import java.util.Locale;

public class PromptHelp {
    public PromptHelp() {
        
    }

    public Object getHelpAreaDefaultContent(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpAreaPlacement() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpAreaTitle(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpContent(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Object getHelpPopupTooltip(Locale p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpAreaDefaultContent(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpAreaPlacement(Object p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpAreaTitle(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpContent(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setHelpPopupTooltip(Object p0, Locale p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
