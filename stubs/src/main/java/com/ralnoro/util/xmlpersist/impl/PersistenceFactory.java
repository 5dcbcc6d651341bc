/* Stand-in for the platform type com.ralnoro.util.xmlpersist.impl.PersistenceFactory: written from the project's callers. */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;

public class PersistenceFactory {
    public static PromptsWritingContext newWritingContext(PersistenceInterface p0, LoggerFactoryInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
