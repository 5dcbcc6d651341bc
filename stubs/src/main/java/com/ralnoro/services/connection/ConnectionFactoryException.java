/* Stand-in for the platform's error when no connection to a server can be made. */
package com.ralnoro.services.connection;

public class ConnectionFactoryException extends Exception {
    public ConnectionFactoryException(String message) {
        super(message);
    }
}
