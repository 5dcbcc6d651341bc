/* Stand-in for a library of the metadata repository (entry of the "libraries" section): its
   tables, engine, libref and the workspace servers that reach it. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.information.MetadataServer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The repository object and its entity in one: {@link #getRepositoryEntity()} is the library itself. */
public class LibraryObject extends MetadataObject implements SASLibraryInterface, SASLibrary {
    public static final String TYPE = "Library";

    public LibraryObject(MetadataServer server, JSONObject entry) {
        super(server, entry, TYPE, entry.getString("folder"));
    }

    @Override
    public String getEngine() {
        return entry.getString("engine");
    }

    @Override
    public String getLibref() {
        return entry.getString("libref");
    }

    @Override
    public String getDirectory() {
        return entry.optString("directory", null);
    }

    @Override
    public String getOptions() {
        return entry.optString("options", null);
    }

    @Override
    public List<PhysicalTableInterface> getPhysicalTables() {
        List<PhysicalTableInterface> tables = new ArrayList<PhysicalTableInterface>();
        JSONArray entries = entry.optJSONArray("tables");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            tables.add(new TableObject(server, entries.getJSONObject(i), this));
        }
        return tables;
    }

    @Override
    public Object getRepositoryEntity() {
        return this;
    }

    @Override
    public String getRepositoryName() {
        return MetadataServer.REPOSITORY_NAME;
    }

    @Override
    public String getType() {
        return "SASLibrary";
    }

    /** The logical servers named in the entry's {@code servers} list. */
    @Override
    public List<LogicalServerInterface> getWorkspaceServers() {
        List<LogicalServerInterface> servers = new ArrayList<LogicalServerInterface>();
        JSONArray names = entry.optJSONArray("servers");
        for (int i = 0; names != null && i < names.length(); i++) {
            LogicalServerObject logicalServer = server.findLogicalServer(names.getString(i));
            if (logicalServer != null) {
                servers.add(logicalServer);
            }
        }
        return servers;
    }

    @Override
    public boolean isDBMSLibname() {
        return !"BASE".equalsIgnoreCase(getEngine());
    }

    @Override
    public boolean isPreassigned() {
        return entry.optBoolean("preassigned");
    }
}
