/* Stand-in for the platform type com.ralnoro.services.information.metadata.LogicalServerInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public interface LogicalServerInterface {
    String getClassIdentifier();
}
