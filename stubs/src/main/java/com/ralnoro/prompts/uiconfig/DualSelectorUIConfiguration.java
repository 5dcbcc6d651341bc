/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.DualSelectorUIConfiguration: the UI of a prompt choosing values from a list into a second list. */
package com.ralnoro.prompts.uiconfig;

/** The configurations of the source list (values to choose from) and the target list (values chosen). */
public class DualSelectorUIConfiguration extends BaseUIConfiguration {

    private DualSelectorUIConfiguration sourceConfig;
    private TableUIConfiguration targetConfig;

    public DualSelectorUIConfiguration() {
    }

    public DualSelectorUIConfiguration getSourceConfig() {
        return sourceConfig;
    }

    public void setSourceConfig(DualSelectorUIConfiguration sourceConfig) {
        this.sourceConfig = sourceConfig;
    }

    public TableUIConfiguration getTargetConfig() {
        return targetConfig;
    }

    public void setTargetConfig(TableUIConfiguration targetConfig) {
        this.targetConfig = targetConfig;
    }
}
