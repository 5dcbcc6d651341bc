/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

public class ComboBoxUIConfiguration extends DualSelectorUIConfiguration {
    public ComboBoxUIConfiguration() {
        
    }
}
