/* Stand-in for the platform type com.ralnoro.services.security.ApplicationAuthorization: written from the project's callers. */
package com.ralnoro.services.security;

public interface ApplicationAuthorization {
    String getActionIdentifier();

    boolean isGranted();
}
