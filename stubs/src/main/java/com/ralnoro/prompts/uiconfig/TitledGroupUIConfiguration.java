/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration: the UI of a group shown with a title bar. */
package com.ralnoro.prompts.uiconfig;

public class TitledGroupUIConfiguration extends BaseUIConfiguration {

    public TitledGroupUIConfiguration() {
    }
}
