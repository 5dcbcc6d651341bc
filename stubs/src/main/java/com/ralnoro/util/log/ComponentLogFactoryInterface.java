/* Stand-in for the platform type com.ralnoro.util.log.ComponentLogFactoryInterface: written from the project's callers. */
package com.ralnoro.util.log;

public interface ComponentLogFactoryInterface {
    LoggerFactoryInterface getLoggerFactory();
}
