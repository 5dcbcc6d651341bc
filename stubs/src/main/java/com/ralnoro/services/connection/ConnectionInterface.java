/* Stand-in for the platform type com.ralnoro.services.connection.ConnectionInterface: written from the project's callers. */
package com.ralnoro.services.connection;

public interface ConnectionInterface {
    void close();

    org.omg.CORBA.Object getObject();
}
