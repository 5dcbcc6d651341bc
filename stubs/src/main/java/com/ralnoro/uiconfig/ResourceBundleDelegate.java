/* Stand-in for the platform type com.ralnoro.uiconfig.ResourceBundleDelegate: the application's resource-bundle source, released with its context. */
package com.ralnoro.uiconfig;

public interface ResourceBundleDelegate {
    void destroy();
}
