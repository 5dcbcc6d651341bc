/* Stand-in for the platform type com.ralnoro.metadata.remote.Measure: written from the project's callers. */
package com.ralnoro.metadata.remote;

public interface Measure {
    String getName();
}
