/* Stand-in for the platform type com.ralnoro.util.AttributeConfigurationInterface: an object configured from an option map (prompt definitions and groups). */
package com.ralnoro.util;

import java.util.Map;

public interface AttributeConfigurationInterface {
    /**
     * Sets the object's attributes from the options (attribute name to value); the context holds
     * request entries such as "__SAS_Locale".
     */
    void configureAttributes(Map<String, ?> options, Map<String, ?> context);
}
