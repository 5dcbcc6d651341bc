/* Stand-in for the platform's cube hierarchy of the metadata model. */
package com.ralnoro.metadata.remote;

public class Hierarchy {
    private final String name;

    public Hierarchy(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
