/* Stand-in for the platform type com.ralnoro.util.xmlpersist.RelatedObjectListsHolder: the child content of an element being read. */
package com.ralnoro.util.xmlpersist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The already-read children of one element: named values (written as {@code <attr name="...">})
 * and the related objects written directly as child elements, in document order. Named values are
 * consumed once; the ones left over are reported as unknown.
 */
public class RelatedObjectListsHolder {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final List<Object> objects = new ArrayList<Object>();

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public void addObject(Object object) {
        objects.add(object);
    }

    public boolean hasValue(String name) {
        return values.containsKey(name);
    }

    /** The named value, or null when there is none; it counts as consumed afterwards. */
    public Object consumeValue(String name) {
        return values.remove(name);
    }

    /** The objects written as direct child elements, in document order. */
    public List<Object> getObjects() {
        return objects;
    }

    public List<String> getUnconsumedNames() {
        return new ArrayList<String>(values.keySet());
    }
}
