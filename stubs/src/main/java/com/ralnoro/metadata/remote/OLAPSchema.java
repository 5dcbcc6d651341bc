/* Stand-in for the platform type com.ralnoro.metadata.remote.OLAPSchema: written from the project's callers. */
package com.ralnoro.metadata.remote;

import java.util.List;

public interface OLAPSchema {
    List getDeployedComponents();
}
