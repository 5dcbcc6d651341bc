/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PersistHelper: written from the project's callers. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import org.w3c.dom.Element;

public class PersistHelper {
    public static void removeUnreferencedPersistenceIDs(Element p0, PromptsWritingContext p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
