/* Stand-in for the platform type com.ralnoro.services.information.metadata.DataTableInterface: written from the project's callers. */
package com.ralnoro.services.information.metadata;

public interface DataTableInterface {
    Object getName();

    Object getPathUrl();
}
