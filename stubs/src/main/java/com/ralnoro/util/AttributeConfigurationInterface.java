/* Stand-in for the platform type com.ralnoro.util.AttributeConfigurationInterface: written from the project's callers. */
package com.ralnoro.util;

import java.util.Map;

public interface AttributeConfigurationInterface {
    void configureAttributes(Map<String,?> p0, Map<String,?> p1);
}
