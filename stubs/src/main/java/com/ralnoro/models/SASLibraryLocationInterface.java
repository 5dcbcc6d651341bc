/* Stand-in for the platform type com.ralnoro.models.SASLibraryLocationInterface: written from the project's callers. */
package com.ralnoro.models;

public interface SASLibraryLocationInterface {
    String getSASLibraryLocation();
}
