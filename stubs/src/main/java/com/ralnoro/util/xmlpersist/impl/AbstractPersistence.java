/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.AbstractPersistence: written from the project's callers. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.RelatedObjectListsHolder;
import java.util.prefs.BackingStoreException;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AbstractPersistence {
    public AbstractPersistence() {
        
    }

    public void consumeAttributes(AttributesProvider p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    public void consumeRelatedObjects(RelatedObjectListsHolder p0) throws SAXException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }

    protected void writeDefinition(Element p0, PromptsWritingContext p1) throws BackingStoreException {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
