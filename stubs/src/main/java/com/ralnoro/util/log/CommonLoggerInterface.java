/* Stand-in for the platform type com.ralnoro.util.log.CommonLoggerInterface: written from the project's callers. */
package com.ralnoro.util.log;

import java.rmi.RemoteException;

public interface CommonLoggerInterface {
    void debug(String p0);

    void debug(String p0, Object p1);

    void error(String p0);

    void error(String p0, Exception p1);

    void warn(String p0);

    void warn(String p0, RemoteException p1);
}
