/* Stand-in for the platform type com.ralnoro.metadata.remote.Dimension: written from the project's callers. */
package com.ralnoro.metadata.remote;

public interface Dimension {
    String getName();
}
