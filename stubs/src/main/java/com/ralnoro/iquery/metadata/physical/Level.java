/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.Level: written from the project's callers. */
package com.ralnoro.iquery.metadata.physical;

public interface Level {
}
