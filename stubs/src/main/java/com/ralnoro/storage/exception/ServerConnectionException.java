/* Stand-in for the platform's error when a server of a data source cannot be reached. */
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception {
    public ServerConnectionException(String message) {
        super(message);
    }
}
