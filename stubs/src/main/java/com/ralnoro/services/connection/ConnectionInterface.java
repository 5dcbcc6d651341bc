/* Stand-in for the platform's connection to a server. */
package com.ralnoro.services.connection;

public interface ConnectionInterface {
    void close();

    /** The server object, to be narrowed by the server kind's helper (e.g. IWorkspaceHelper). */
    org.omg.CORBA.Object getObject();
}
