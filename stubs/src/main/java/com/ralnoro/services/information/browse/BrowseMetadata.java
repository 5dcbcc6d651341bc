/* Stand-in for the platform type com.ralnoro.services.information.browse.BrowseMetadata: written from the project's callers. */
package com.ralnoro.services.information.browse;

public interface BrowseMetadata {
    String getReposId();

    String getSmartType();
}
