/* Stand-in for the platform type com.ralnoro.services.information.ServerInterface: written from the project's callers. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import java.util.List;

public interface ServerInterface {
    MetadataInterface getObjectByPath(PathUrl p0);

    List search(Filter p0);
}
