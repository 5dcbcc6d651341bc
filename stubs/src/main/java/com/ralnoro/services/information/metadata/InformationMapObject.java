/* Stand-in for an information map of the metadata repository (entry of the "informationMaps"
   section, addressed by its "path"); the information-map service builds the full map from it. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.iquery.metadata.business.BriefInformationMap;
import com.ralnoro.services.information.MetadataServer;

import org.json.JSONObject;

/** {@link #getRepositoryEntity()} is the map's JSON entry. */
public class InformationMapObject extends MetadataObject implements BriefInformationMap {
    public static final String TYPE = "InformationMap";
    private final String name;

    public InformationMapObject(MetadataServer server, JSONObject entry) {
        this(server, entry, new PathUrl(entry.getString("path"), false));
    }

    private InformationMapObject(MetadataServer server, JSONObject entry, PathUrl path) {
        super(server, entry, TYPE, path.getFolder());
        this.name = path.name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return entry.getString("path");
    }
}
