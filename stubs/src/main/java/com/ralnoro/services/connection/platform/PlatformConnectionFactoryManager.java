/* Stand-in for the platform type com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager: written from the project's callers. */
package com.ralnoro.services.connection.platform;

public class PlatformConnectionFactoryManager {
    public static PlatformConnectionFactoryInterface getPlatformConnectionFactory(PlatformConnectionFactoryConfiguration p0) {
        throw new UnsupportedOperationException(); // STUB-TODO
    }
}
