/* Stand-in for a cube of the metadata repository (entry of the "cubes" section): its dimensions,
   hierarchies and measures, and the OLAP server it is deployed on. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.Dimension;
import com.ralnoro.metadata.remote.Hierarchy;
import com.ralnoro.metadata.remote.Measure;
import com.ralnoro.metadata.remote.OLAPSchema;
import com.ralnoro.services.information.MetadataServer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The repository object and its entity in one: {@link #getRepositoryEntity()} is the cube itself. */
public class CubeObject extends MetadataObject implements Cube {
    public static final String TYPE = "Cube";

    public CubeObject(MetadataServer server, JSONObject entry) {
        super(server, entry, TYPE, entry.getString("folder"));
    }

    @Override
    public Object getRepositoryEntity() {
        return this;
    }

    /** A schema deployed on the logical server named in the entry's {@code server}. */
    @Override
    public OLAPSchema getAssociatedOLAPSchema() {
        List<LogicalServerInterface> servers = new ArrayList<LogicalServerInterface>();
        LogicalServerObject olapServer = server.findLogicalServer(entry.optString("server"));
        if (olapServer != null) {
            servers.add(olapServer);
        }
        return new OLAPSchema(servers);
    }

    @Override
    public List<Object> getDimensions(boolean load) {
        List<Object> dimensions = new ArrayList<Object>();
        for (JSONObject dimension : list(entry, "dimensions")) {
            dimensions.add(new Dimension(dimension.getString("name")));
        }
        return dimensions;
    }

    @Override
    public List<Object> getHierarchies(boolean load) {
        List<Object> hierarchies = new ArrayList<Object>();
        for (JSONObject dimension : list(entry, "dimensions")) {
            for (JSONObject hierarchy : list(dimension, "hierarchies")) {
                hierarchies.add(new Hierarchy(hierarchy.getString("name")));
            }
        }
        return hierarchies;
    }

    @Override
    public List<Object> getMeasures(boolean load) {
        List<Object> measures = new ArrayList<Object>();
        for (JSONObject measure : list(entry, "measures")) {
            measures.add(new Measure(measure.getString("name")));
        }
        return measures;
    }

    @Override
    public String getCubeName() {
        return getName();
    }

    private static List<JSONObject> list(JSONObject parent, String key) {
        List<JSONObject> objects = new ArrayList<JSONObject>();
        JSONArray array = parent.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }
}
