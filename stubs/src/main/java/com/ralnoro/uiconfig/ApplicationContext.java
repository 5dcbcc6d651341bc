/* Stand-in for the platform type com.ralnoro.uiconfig.ApplicationContext: written from the project's callers. */
package com.ralnoro.uiconfig;

import java.util.Map;

public interface ApplicationContext {
    Map<String,Object> getOptions();

    ResourceBundleDelegate getResourceBundleDelegate();
}
