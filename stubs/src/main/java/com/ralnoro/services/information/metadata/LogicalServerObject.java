/* Stand-in for a logical server of the metadata repository (entry of the "servers" section). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.MetadataServer;

import org.json.JSONObject;

public class LogicalServerObject extends MetadataObject implements LogicalServerInterface {
    public static final String TYPE = "LogicalServer";

    public LogicalServerObject(MetadataServer server, JSONObject entry) {
        super(server, entry, TYPE, entry.getString("folder"));
    }

    @Override
    public String getClassIdentifier() {
        return entry.getString("classIdentifier");
    }
}
