/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.DataSourceCube: the cube an OLAP
   information map reads. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.physical.Cube;

public class DataSourceCube extends DataSource {
    private final Cube cube;

    DataSourceCube(Cube cube) {
        super(DataSourceStructure.CUBE, null, null);
        this.cube = cube;
    }

    public Cube getCube() {
        return cube;
    }
}
