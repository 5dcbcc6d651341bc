/* Stand-in for the platform type com.ralnoro.uiconfig.ResourceBundleDelegate: written from the project's callers. */
package com.ralnoro.uiconfig;

public interface ResourceBundleDelegate {
    void destroy();
}
