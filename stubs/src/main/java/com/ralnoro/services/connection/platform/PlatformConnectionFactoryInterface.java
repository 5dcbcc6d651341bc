/* Stand-in for the platform type com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface: written from the project's callers. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

public interface PlatformConnectionFactoryInterface {
    ConnectionInterface getConnection(UserContextInterface p0);
}
