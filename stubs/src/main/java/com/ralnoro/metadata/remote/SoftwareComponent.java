/* Stand-in for the platform's software component entity of the metadata model. */
package com.ralnoro.metadata.remote;

import java.util.List;

public interface SoftwareComponent {
    /** The members this component implements; the first one is its parent component. */
    List<?> getImplementedObjects();
}
