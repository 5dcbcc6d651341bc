/* Stand-in for the platform type com.ralnoro.metadata.remote.Hierarchy: written from the project's callers. */
package com.ralnoro.metadata.remote;

public interface Hierarchy {
    String getName();
}
