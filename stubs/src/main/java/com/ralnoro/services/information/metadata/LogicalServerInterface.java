/* Stand-in for the platform's logical server (workspace, OLAP, ...) in the repository. */
package com.ralnoro.services.information.metadata;

public interface LogicalServerInterface extends MetadataInterface {
    /** The class identifier of the server kind, e.g. the workspace server's. */
    String getClassIdentifier();
}
