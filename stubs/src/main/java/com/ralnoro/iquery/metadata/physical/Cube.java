/* Stand-in for the cube an OLAP data source of an information map reads. */
package com.ralnoro.iquery.metadata.physical;

public final class Cube {
    private final String cubeName;

    public Cube(String cubeName) {
        this.cubeName = cubeName;
    }

    /** The cube's name on the OLAP server, as MDX names it in FROM [name]. */
    public String getCubeName() {
        return cubeName;
    }
}
