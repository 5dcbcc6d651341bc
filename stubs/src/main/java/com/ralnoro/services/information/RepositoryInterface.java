/* Stand-in for the platform's metadata repository. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.LogicalServerFilter;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.util.List;

public interface RepositoryInterface {
    /** The repository object for a member of a repository entity, or null. */
    MetadataInterface factoryProcess(Object member);

    List<BrowseMetadata> browseSearch(LogicalServerFilter filter);

    /** The object for an id, also in the form {@code id/smartType} of browse results; or null. */
    MetadataInterface fetch(String id);
}
