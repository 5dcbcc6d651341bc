/* Stand-in for the platform type com.ralnoro.util.log.CommonLoggerInterface: the logger the project writes to. */
package com.ralnoro.util.log;

public interface CommonLoggerInterface {
    void debug(String message);

    void debug(String message, Object detail);

    void error(String message);

    void error(String message, Throwable cause);

    void warn(String message);

    void warn(String message, Throwable cause);
}
