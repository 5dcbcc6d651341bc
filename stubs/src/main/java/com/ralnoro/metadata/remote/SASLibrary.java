/* Stand-in for the platform type com.ralnoro.metadata.remote.SASLibrary: written from the project's callers. */
package com.ralnoro.metadata.remote;

public interface SASLibrary {
}
