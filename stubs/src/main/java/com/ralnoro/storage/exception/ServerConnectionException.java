/* Stand-in for the platform type com.ralnoro.storage.exception.ServerConnectionException: written from the project's callers. */
package com.ralnoro.storage.exception;

public class ServerConnectionException extends Exception {
    public ServerConnectionException(String message) {
        super(message);
    }
}
