/* Stand-in for the platform's cube measure of the metadata model. */
package com.ralnoro.metadata.remote;

public class Measure {
    private final String name;

    public Measure(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
