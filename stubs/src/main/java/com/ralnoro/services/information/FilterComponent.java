/* Stand-in for the platform's search condition on one attribute of repository objects. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataObject;

/**
 * A condition {@code attribute operator value}. Operator 0 is "equals", 1 is "contains"; both
 * ignore case. The stand-in's objects have the attributes {@code Name} and {@code Id}.
 */
public class FilterComponent {
    static final int EQUALS = 0;
    static final int CONTAINS = 1;

    private final String attribute;
    private final int operator;
    private final Object value;

    public FilterComponent(String attribute, int operator, Object value) {
        this.attribute = attribute;
        this.operator = operator;
        this.value = value;
    }

    boolean accepts(MetadataObject object) {
        String actual = "Id".equalsIgnoreCase(attribute) ? object.getId()
                : "Name".equalsIgnoreCase(attribute) ? object.getName() : null;
        if (actual == null || value == null) {
            return false;
        }
        String expected = value.toString();
        if (operator == CONTAINS) {
            return actual.toLowerCase().contains(expected.toLowerCase());
        }
        return actual.equalsIgnoreCase(expected);
    }
}
