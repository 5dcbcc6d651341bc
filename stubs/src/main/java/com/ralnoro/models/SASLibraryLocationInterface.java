/* Stand-in for the platform's library location value: the repository path of a library. */
package com.ralnoro.models;

public interface SASLibraryLocationInterface {
    /** The repository path of the library, e.g. {@code /Shared Data/Libraries/Sample(Library)}. */
    String getSASLibraryLocation();
}
