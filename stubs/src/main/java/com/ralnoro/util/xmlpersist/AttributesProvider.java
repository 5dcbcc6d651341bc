/* Stand-in for the platform type com.ralnoro.util.xmlpersist.AttributesProvider: the XML attributes of an element being read. */
package com.ralnoro.util.xmlpersist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Hands the attributes of one element to the object read from it. Each attribute can be consumed
 * once; whatever is left over is reported as unknown.
 */
public class AttributesProvider {

    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public AttributesProvider(Element element) {
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);
            attributes.put(attr.getName(), attr.getValue());
        }
    }

    /** The attribute's value, or null when the element has none (or it was consumed already). */
    public String consumeAttr(String name) {
        return attributes.remove(name);
    }

    /** The names of the attributes nobody consumed. */
    public List<String> getUnconsumedNames() {
        return new ArrayList<String>(attributes.keySet());
    }
}
