/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PersistenceFactory: creates writing contexts of the prompt XML format. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;

public class PersistenceFactory {

    private PersistenceFactory() {
    }

    /**
     * A fresh context for writing the object (and what it holds) once. The stand-in logs nothing,
     * so the logger factory is not needed.
     */
    public static PromptsWritingContext newWritingContext(PersistenceInterface object, LoggerFactoryInterface loggerFactory) {
        return new PromptsWritingContext();
    }
}
