/* Stand-in for the platform type com.ralnoro.util.xmlpersist.PersistenceInterface: written from the project's callers. */
package com.ralnoro.util.xmlpersist;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface PersistenceInterface {
    String getDefinitionElementName();

    Element write(Document p0, PromptsWritingContext p1);
}
