/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.MapFolder: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import java.util.List;

public interface MapFolder {
    List<DataItem> getItems(Class<DataItem> p0);

    String getLabel();

    List<com.ralnoro.iquery.metadata.business.MapFolder> getSubfolders();
}
