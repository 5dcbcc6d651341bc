/* Stand-in for the platform type com.ralnoro.services.information.metadata.SoftwareComponentInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.RepositoryInterface;

public interface SoftwareComponentInterface {
    String getName();

    RepositoryInterface getRepository();

    Object getRepositoryEntity();
}
