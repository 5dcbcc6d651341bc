/* Stand-in for the platform type com.ralnoro.util.log.fs.ServicesLogFactory: the log factory of a user's session. */
package com.ralnoro.util.log.fs;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;

/**
 * A log factory, optionally for a session. On the platform the session picks the log destination;
 * the stand-in's loggers all go to slf4j, so the session is not kept.
 */
public class ServicesLogFactory implements LoggerFactoryInterface {

    public ServicesLogFactory() {
    }

    public ServicesLogFactory(SessionContextInterface sessionContext) {
    }
}
