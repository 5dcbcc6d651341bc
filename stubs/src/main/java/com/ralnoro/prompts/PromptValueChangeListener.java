/* Stand-in for the platform type com.ralnoro.prompts.PromptValueChangeListener: told about every change of a prompt value. */
package com.ralnoro.prompts;

public interface PromptValueChangeListener {

    void promptValueChanged(PromptValueChangeEventInterface event);
}
