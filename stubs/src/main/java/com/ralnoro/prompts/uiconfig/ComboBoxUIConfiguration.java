/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.ComboBoxUIConfiguration: the UI of a drop-down list. */
package com.ralnoro.prompts.uiconfig;

public class ComboBoxUIConfiguration extends DualSelectorUIConfiguration {

    public ComboBoxUIConfiguration() {
    }
}
