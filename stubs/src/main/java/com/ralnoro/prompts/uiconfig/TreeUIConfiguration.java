/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TreeUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

public class TreeUIConfiguration extends DualSelectorUIConfiguration {
    public TreeUIConfiguration() {
        
    }
}
