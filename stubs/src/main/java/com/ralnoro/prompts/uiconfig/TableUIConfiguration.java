/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.TableUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

import java.util.List;

public class TableUIConfiguration extends DualSelectorUIConfiguration {
    public TableUIConfiguration() {
        
    }

    public void setColumns(List<String> p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void setValueColumn(String p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
