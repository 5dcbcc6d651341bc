/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.BaseUIConfiguration: written from the project's callers. */
package com.ralnoro.prompts.uiconfig;

import java.util.Map;

public class BaseUIConfiguration {
    public BaseUIConfiguration() {
        
    }

    public Object getStyleName() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public Map getStyles() {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
