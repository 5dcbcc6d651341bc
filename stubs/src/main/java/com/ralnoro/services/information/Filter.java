/* Stand-in for the platform's repository search filter: a type, conditions and protocols. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Selects the repository objects of a type that meet every condition given (the constructor's and
 * the filter component's, see {@link FilterComponent}). With protocols added, only repositories
 * speaking one of them are searched.
 */
public class Filter {
    private FilterComponent condition;
    private FilterComponent component;
    private String type;
    private final List<String> protocols = new ArrayList<String>();

    public Filter() {
    }

    public Filter(String attribute, int operator, String value) {
        this.condition = new FilterComponent(attribute, operator, value);
    }

    public void addProtocol(String protocol) {
        protocols.add(protocol);
    }

    public void setFilterComponent(FilterComponent component) {
        this.component = component;
    }

    /** The repository type of the objects, e.g. {@code SASLibrary} or {@code SoftwareComponent}. */
    public void setType(String type) {
        this.type = type;
    }

    boolean allowsProtocol(String protocol) {
        return protocols.isEmpty() || protocols.contains(protocol);
    }

    boolean accepts(MetadataObject object) {
        return object.hasType(type) && (condition == null || condition.accepts(object))
                && (component == null || component.accepts(object));
    }
}
