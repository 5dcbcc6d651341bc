/* Stand-in for the platform's repository table as seen from its columns. */
package com.ralnoro.services.information.metadata;

public interface DataTableInterface {
    String getName();

    PathUrl getPathUrl();
}
