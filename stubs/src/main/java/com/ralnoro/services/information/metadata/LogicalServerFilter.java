/* Stand-in for the platform's browse filter that selects the logical servers of a repository. */
package com.ralnoro.services.information.metadata;

public class LogicalServerFilter {
}
