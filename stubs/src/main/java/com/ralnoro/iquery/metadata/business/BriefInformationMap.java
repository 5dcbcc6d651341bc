/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BriefInformationMap: the repository
   object of an information map (served by the metadata repository for paths of type InformationMap),
   from which InformationMapFactory builds the full map. */
package com.ralnoro.iquery.metadata.business;

public interface BriefInformationMap {
    /**
     * The map's repository path, such as /Shared Data/Maps/Orders(InformationMap): the "path" of its
     * entry in the informationMaps section of the repository data.
     */
    String getPath();
}
