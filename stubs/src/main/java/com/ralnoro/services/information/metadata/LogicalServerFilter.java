/* Stand-in for the platform type com.ralnoro.services.information.metadata.LogicalServerFilter: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public class LogicalServerFilter {
    public LogicalServerFilter() {
        
    }
}
