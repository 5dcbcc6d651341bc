/* Stand-in for the platform type com.ralnoro.prompts.uiconfig.BaseUIConfiguration: how a client shows a prompt or group (a style name and style values). */
package com.ralnoro.prompts.uiconfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A style name (e.g. "radioButtons") and style values (e.g. paddingLeft → 20). A plain bean: the
 * client receives its properties and the prompt XML writes them.
 */
public class BaseUIConfiguration {

    private String styleName;
    private Map styles = new LinkedHashMap();

    public BaseUIConfiguration() {
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    /** The live style map; never null. */
    public Map getStyles() {
        return styles;
    }

    public void setStyles(Map styles) {
        this.styles = styles == null ? new LinkedHashMap() : styles;
    }

    /**
     * The configuration a style name stands for: a new object of the configuration class of that
     * simple name in this package, or else {@code base} carrying the name as its style name.
     * Null, empty and "default" give null (no configuration).
     */
    public static BaseUIConfiguration forName(String name, BaseUIConfiguration base) {
        if (name == null || name.trim().isEmpty() || "default".equalsIgnoreCase(name.trim())) {
            return null;
        }
        try {
            Class<?> type = Class.forName(BaseUIConfiguration.class.getPackage().getName() + "." + name.trim());
            if (BaseUIConfiguration.class.isAssignableFrom(type)) {
                return (BaseUIConfiguration) type.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // not a class name: a style name
        } catch (ReflectiveOperationException e) {
            // not creatable: a style name
        }
        base.setStyleName(name.trim());
        return base;
    }

    /** The name {@link #forName} turns back into this configuration: its style name, else its class's simple name. */
    public static String nameOf(Object configuration) {
        if (configuration == null) {
            return null;
        }
        if (configuration instanceof BaseUIConfiguration && ((BaseUIConfiguration) configuration).getStyleName() != null) {
            return ((BaseUIConfiguration) configuration).getStyleName();
        }
        return configuration.getClass().getSimpleName();
    }
}
