/* Stand-in for the platform's authorization of one action (capability) for a user. */
package com.ralnoro.services.security;

public class ApplicationAuthorization {
    private final String actionIdentifier;
    private final boolean granted;

    public ApplicationAuthorization(String actionIdentifier, boolean granted) {
        this.actionIdentifier = actionIdentifier;
        this.granted = granted;
    }

    public String getActionIdentifier() {
        return actionIdentifier;
    }

    public boolean isGranted() {
        return granted;
    }
}
