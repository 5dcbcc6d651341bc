/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TreeUIConfiguration: the UI of a tree (OLAP members). */
package com.ralnoro.prompts.uiconfig;

public class TreeUIConfiguration extends DualSelectorUIConfiguration {

    public TreeUIConfiguration() {
    }
}
