/* Stand-in for the platform type com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration: written from the project's callers. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.information.metadata.LogicalServerInterface;

public class PlatformConnectionFactoryConfiguration {
    public static com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration createFactoryConfiguration(LogicalServerInterface p0, Object p1) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
