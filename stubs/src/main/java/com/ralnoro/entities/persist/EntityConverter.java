/* Stand-in for the platform's converter of repository entities: builds the prompt group of a
   stored process from its prompt XML. */
package com.ralnoro.entities.persist;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.storedprocess.StoredProcessInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.SAXException;

public class EntityConverter {
    public static final EntityConverter DEFAULT_INSTANCE = new EntityConverter();

    /**
     * The stored process's prompts as a prompt group, read in the stored process user's reading
     * context. The stand-in reads without logging, so {@code logFactory} may be null.
     *
     * @throws IllegalArgumentException if the prompt XML cannot be read or is not a prompt group
     */
    public PromptGroupInterface newPromptGroup(StoredProcessInterface storedProcess, LoggerFactoryInterface logFactory) {
        try {
            return (PromptGroupInterface) PromptUtil.newObjectFromXML(new StringReader(storedProcess.getPromptXml()),
                    PromptGroupInterface.class, PersistenceFactoryWithServices.newReadingContext(storedProcess.getUserContext()));
        } catch (SAXException | IOException e) {
            throw new IllegalArgumentException("The prompts of stored process " + storedProcess.getName()
                    + " cannot be read: " + e.getMessage(), e);
        }
    }
}
