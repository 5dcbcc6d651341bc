/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PersistHelper: tidies written prompt XML. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.xmlpersist.PromptsWritingContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PersistHelper {

    private PersistHelper() {
    }

    /** Removes the {@code pid} attributes no {@code <ref>} of the write points at, in the whole tree. */
    public static void removeUnreferencedPersistenceIDs(Element element, PromptsWritingContext writingContext) {
        if (element.hasAttribute("pid") && !writingContext.isReferenced(element.getAttribute("pid"))) {
            element.removeAttribute("pid");
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element) {
                removeUnreferencedPersistenceIDs((Element) child, writingContext);
            }
        }
    }
}
