/* Stand-in for the platform type com.ralnoro.services.information.RepositoryInterface: written from the project's callers. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.LogicalServerFilter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.util.List;

public interface RepositoryInterface {
    Object factoryProcess(Object member);

    List<BrowseMetadata> browseSearch(LogicalServerFilter p0);

    MetadataInterface fetch(String p0);
}
