/* Stand-in for the platform type com.ralnoro.iquery.metadata.serverprop.ServerProperties: written from the project's callers. */
package com.ralnoro.iquery.metadata.serverprop;

public interface ServerProperties {
    Function getFunctionByNameID(Object p0);
}
