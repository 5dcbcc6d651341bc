/* Stand-in for the platform's connection factory of one logical server. */
package com.ralnoro.services.connection.platform;

import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.user.UserContextInterface;

public interface PlatformConnectionFactoryInterface {
    ConnectionInterface getConnection(UserContextInterface userContext);
}
