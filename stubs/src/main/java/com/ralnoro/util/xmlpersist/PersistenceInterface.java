/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PersistenceInterface: an object that writes itself as one element of the prompt XML format. */
package com.ralnoro.util.xmlpersist;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface PersistenceInterface {

    /** The name of the element this object is written as; the reader maps it back to a class. */
    String getDefinitionElementName();

    /**
     * Writes this object as a new element of the document. The element becomes the document's
     * root when the document has none yet; otherwise the caller places it.
     */
    Element write(Document document, PromptsWritingContext writingContext) throws BackingStoreException;
}
