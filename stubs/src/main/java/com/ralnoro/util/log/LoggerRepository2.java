/* Stand-in for the platform type com.ralnoro.util.log.LoggerRepository2: hands out loggers that write through slf4j. */
package com.ralnoro.util.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerRepository2 {

    private static final Map<String, CommonLoggerInterface> LOGGERS = new ConcurrentHashMap<String, CommonLoggerInterface>();

    private LoggerRepository2() {
    }

    /**
     * Returns the logger of the given name (one per name); the factory may be null.
     */
    public static CommonLoggerInterface getLogger(String name, LoggerFactoryInterface factory) {
        String key = name == null ? "com.ralnoro" : name;
        CommonLoggerInterface logger = LOGGERS.get(key);
        if (logger == null) {
            logger = new Slf4jLogger(LoggerFactory.getLogger(key));
            LOGGERS.put(key, logger);
        }
        return logger;
    }

    private static final class Slf4jLogger implements CommonLoggerInterface {
        private final Logger logger;

        Slf4jLogger(Logger logger) {
            this.logger = logger;
        }

        public void debug(String message) {
            logger.debug(message);
        }

        /** Logs the message followed by the detail. */
        public void debug(String message, Object detail) {
            if (detail instanceof Throwable) {
                logger.debug(message, (Throwable) detail);
            } else {
                logger.debug("{} {}", message, detail);
            }
        }

        public void error(String message) {
            logger.error(message);
        }

        public void error(String message, Throwable cause) {
            logger.error(message, cause);
        }

        public void warn(String message) {
            logger.warn(message);
        }

        public void warn(String message, Throwable cause) {
            logger.warn(message, cause);
        }
    }
}
