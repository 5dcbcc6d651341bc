/* Stand-in for the platform type com.ralnoro.util.log.LoggerFactoryInterface: where a component's loggers come from. */
package com.ralnoro.util.log;

/**
 * Marks a source of loggers. In the stand-ins every factory logs through slf4j, so the factory
 * only travels along with the objects that carry it.
 */
public interface LoggerFactoryInterface {
}
