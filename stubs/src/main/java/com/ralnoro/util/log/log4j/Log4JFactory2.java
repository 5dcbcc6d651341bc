/* Stand-in for the platform type com.ralnoro.util.log.log4j.Log4JFactory2: the log4j log factory (here slf4j). */
package com.ralnoro.util.log.log4j;

import com.ralnoro.util.log.LoggerFactoryInterface;

public class Log4JFactory2 implements LoggerFactoryInterface {
}
