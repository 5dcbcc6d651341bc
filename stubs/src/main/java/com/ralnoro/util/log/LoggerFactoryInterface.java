/* Stand-in for the platform type com.ralnoro.util.log.LoggerFactoryInterface: written from the project's callers. */
package com.ralnoro.util.log;

public interface LoggerFactoryInterface {
}
