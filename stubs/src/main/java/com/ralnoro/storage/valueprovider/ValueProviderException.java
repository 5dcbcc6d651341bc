/* Stand-in for the platform type com.ralnoro.storage.valueprovider.ValueProviderException: values could not be provided. */
package com.ralnoro.storage.valueprovider;

public class ValueProviderException extends Exception {

    private static final long serialVersionUID = 1L;

    /** @param message the message (any object, shown with its text) */
    public ValueProviderException(Object message) {
        super(message == null ? null : message.toString(), message instanceof Throwable ? (Throwable) message : null);
    }

    public ValueProviderException(Exception cause, String message) {
        super(message, cause);
    }
}
