/* Stand-in for the object reference of a connected server, which the helpers of the server kinds
   (IWorkspaceHelper, IMDXServerHelper) narrow to their interfaces. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

public class ServerReference implements org.omg.CORBA.Object {
    private final LogicalServerInterface logicalServer;

    public ServerReference(LogicalServerInterface logicalServer) {
        this.logicalServer = logicalServer;
    }

    public LogicalServerInterface getLogicalServer() {
        return logicalServer;
    }
}
