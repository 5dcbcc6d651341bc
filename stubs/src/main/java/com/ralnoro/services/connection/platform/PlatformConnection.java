/* Stand-in for a platform connection to a logical server. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;

public class PlatformConnection implements ConnectionInterface {
    private final LogicalServerInterface logicalServer;
    private boolean closed;

    public PlatformConnection(LogicalServerInterface logicalServer) {
        this.logicalServer = logicalServer;
    }

    /** A reference to the connected server. */
    @Override
    public synchronized org.omg.CORBA.Object getObject() {
        if (closed) {
            throw new IllegalStateException("Connection is closed");
        }
        return new ServerReference(logicalServer);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
