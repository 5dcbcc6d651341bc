/* Stand-in for the platform type com.ralnoro.util.log.log4j.Log4JFactory2: written from the project's callers. */
package com.ralnoro.util.log.log4j;

import com.ralnoro.util.log.LoggerFactoryInterface;

public class Log4JFactory2 implements LoggerFactoryInterface {
    public Log4JFactory2() {
        
    }
}
