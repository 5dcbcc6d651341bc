/* Stand-in for the platform's metadata server as the user's authorization server. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import java.util.List;

public interface ServerInterface {
    /** The object at {@code path}, or null. A path without a type matches any type. */
    MetadataInterface getObjectByPath(PathUrl path);

    /** The {@link MetadataInterface} objects the filter selects (a raw list: callers cast it). */
    @SuppressWarnings("rawtypes")
    List search(Filter filter);
}
