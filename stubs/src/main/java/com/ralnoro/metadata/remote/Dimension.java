/* Stand-in for the platform's cube dimension of the metadata model. */
package com.ralnoro.metadata.remote;

public class Dimension {
    private final String name;

    public Dimension(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
