/* Stand-in for the platform's software component in the repository. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.RepositoryInterface;

public interface SoftwareComponentInterface extends MetadataInterface {
    String getName();

    RepositoryInterface getRepository();
}
