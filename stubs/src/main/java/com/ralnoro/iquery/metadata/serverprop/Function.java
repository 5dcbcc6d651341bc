/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.Function: written from the project's callers. */
package com.ralnoro.iquery.metadata.serverprop;

public interface Function {
}
