/* Stand-in for the platform type com.ralnoro.util.log.LoggerRepository2: written from the project's callers. */
package com.ralnoro.util.log;

public class LoggerRepository2 {
    public static CommonLoggerInterface getLogger(String p0, LoggerFactoryInterface p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
