/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TitledGroupUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

public class TitledGroupUIConfiguration extends BaseUIConfiguration {
    public TitledGroupUIConfiguration() {
        
    }
}
