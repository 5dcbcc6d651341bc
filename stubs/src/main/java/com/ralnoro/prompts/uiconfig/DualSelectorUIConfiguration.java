/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

public class DualSelectorUIConfiguration {
    public DualSelectorUIConfiguration() {
        
    }

    public void setSourceConfig(com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setTargetConfig(TableUIConfiguration p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
