/* Stand-in for the platform type com.ralnoro.util.log.ComponentLogFactoryInterface: an object that carries its log factory. */
package com.ralnoro.util.log;

public interface ComponentLogFactoryInterface {
    LoggerFactoryInterface getLoggerFactory();
}
