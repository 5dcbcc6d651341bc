/* Stand-in for the platform's registry of connection factories. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionInterface;

public final class PlatformConnectionFactoryManager {
    private PlatformConnectionFactoryManager() {
    }

    /** A factory whose connections reach the configuration's logical server. */
    public static PlatformConnectionFactoryInterface getPlatformConnectionFactory(PlatformConnectionFactoryConfiguration configuration) {
        return userContext -> new PlatformConnection(configuration.getLogicalServer());
    }
}
