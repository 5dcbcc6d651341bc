/* Stand-in for the platform type com.ralnoro.services.connection.ConnectionFactoryException: written from the project's callers. */
package com.ralnoro.services.connection;

public class ConnectionFactoryException extends Exception {
    public ConnectionFactoryException(String message) {
        super(message);
    }
}
