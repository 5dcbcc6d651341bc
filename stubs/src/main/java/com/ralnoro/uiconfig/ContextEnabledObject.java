/* Stand-in for the platform type com.ralnoro.uiconfig.ContextEnabledObject: an object that works in an application context. */
package com.ralnoro.uiconfig;

public interface ContextEnabledObject {
    void setApplicationContext(ApplicationContext context);
}
