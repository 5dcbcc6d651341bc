/* Stand-in for the platform's connection-factory configuration: the logical server to reach. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.session.SessionContextInterface;

public class PlatformConnectionFactoryConfiguration {
    private final LogicalServerInterface logicalServer;

    private PlatformConnectionFactoryConfiguration(LogicalServerInterface logicalServer) {
        this.logicalServer = logicalServer;
    }

    /** A configuration for {@code logicalServer}; the stand-in needs nothing of the session. */
    public static PlatformConnectionFactoryConfiguration createFactoryConfiguration(LogicalServerInterface logicalServer,
            SessionContextInterface sessionContext) {
        return new PlatformConnectionFactoryConfiguration(logicalServer);
    }

    public LogicalServerInterface getLogicalServer() {
        return logicalServer;
    }
}
