/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSourceCube: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.metadata.remote.Cube;

public interface DataSourceCube extends DataSource {
    Cube getCube();
}
