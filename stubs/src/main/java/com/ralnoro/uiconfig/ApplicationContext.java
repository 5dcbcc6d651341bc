/* Stand-in for the platform type com.ralnoro.uiconfig.ApplicationContext: the context an application gives prompt objects (the project's PromptingApplicationContext implements it). */
package com.ralnoro.uiconfig;

import java.util.Map;

public interface ApplicationContext {
    Map<String, Object> getOptions();

    ResourceBundleDelegate getResourceBundleDelegate();
}
