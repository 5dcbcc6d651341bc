/* Stand-in for the metadata server as one user reaches it: the repository and the authorization
   server over the JSON store (RepositoryData). Objects are read from the store on every request,
   so saves into the store are seen at once. */
package com.ralnoro.services.information;

import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.CubeObject;
import com.ralnoro.services.information.metadata.InformationMapObject;
import com.ralnoro.services.information.metadata.LibraryObject;
import com.ralnoro.services.information.metadata.LogicalServerFilter;
import com.ralnoro.services.information.metadata.LogicalServerObject;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.SoftwareComponentObject;
import com.ralnoro.services.storedprocess.metadata.StoredProcessObject;
import com.ralnoro.services.user.UserContextInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetadataServer implements RepositoryInterface, ServerInterface {
    /** The name of the one repository. */
    public static final String REPOSITORY_NAME = "Foundation";
    private static final String PROTOCOL = "omi";

    private final UserContextInterface userContext;

    public MetadataServer(UserContextInterface userContext) {
        this.userContext = userContext;
    }

    /** The user this server was reached by. */
    public UserContextInterface getUserContext() {
        return userContext;
    }

    @Override
    public MetadataInterface getObjectByPath(PathUrl path) {
        for (MetadataObject object : objects()) {
            if (object.isAt(path)) {
                return object;
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List search(Filter filter) {
        List<MetadataInterface> found = new ArrayList<MetadataInterface>();
        if (filter.allowsProtocol(PROTOCOL)) {
            for (MetadataObject object : objects()) {
                if (filter.accepts(object)) {
                    found.add(object);
                }
            }
        }
        return found;
    }

    /** Every logical server, as id and smart type {@code LogicalServer}. */
    @Override
    public List<BrowseMetadata> browseSearch(LogicalServerFilter filter) {
        List<BrowseMetadata> servers = new ArrayList<BrowseMetadata>();
        for (MetadataObject object : objects()) {
            if (object instanceof LogicalServerObject) {
                servers.add(new BrowseMetadata(object.getId(), object.getMetadataType()));
            }
        }
        return servers;
    }

    @Override
    public MetadataInterface fetch(String id) {
        String plainId = id.contains("/") ? id.substring(0, id.indexOf('/')) : id;
        for (MetadataObject object : objects()) {
            if (object.getId().equals(plainId)) {
                return object;
            }
        }
        return null;
    }

    /** Members of the stand-in's entities (a component's parent) are repository ids. */
    @Override
    public MetadataInterface factoryProcess(Object member) {
        return member == null ? null : fetch(member.toString());
    }

    /** The logical server with this name or id, or null. */
    public LogicalServerObject findLogicalServer(String nameOrId) {
        for (MetadataObject object : objects()) {
            if (object instanceof LogicalServerObject
                    && (object.getName().equals(nameOrId) || object.getId().equals(nameOrId))) {
                return (LogicalServerObject) object;
            }
        }
        return null;
    }

    /** All objects of the store, and a {@code Folder} object for every folder that holds one. */
    private List<MetadataObject> objects() {
        JSONObject data = RepositoryData.get();
        List<MetadataObject> objects = new ArrayList<MetadataObject>();
        synchronized (data) {
            for (JSONObject entry : entries(data, "servers")) {
                objects.add(new LogicalServerObject(this, entry));
            }
            for (JSONObject entry : entries(data, "libraries")) {
                LibraryObject library = new LibraryObject(this, entry);
                objects.add(library);
                for (Object table : library.getPhysicalTables()) {
                    objects.add((MetadataObject) table);
                }
            }
            for (JSONObject entry : entries(data, "softwareComponents")) {
                objects.add(new SoftwareComponentObject(this, entry));
            }
            for (JSONObject entry : entries(data, "storedProcesses")) {
                objects.add(new StoredProcessObject(this, entry));
            }
            for (JSONObject entry : entries(data, "cubes")) {
                objects.add(new CubeObject(this, entry));
            }
            for (JSONObject entry : entries(data, "informationMaps")) {
                objects.add(new InformationMapObject(this, entry));
            }
            List<String> folders = new ArrayList<String>();
            for (JSONObject folder : entries(data, "folders")) {
                folders.add(folder.getString("path"));
                for (JSONObject member : entries(folder, "members")) {
                    objects.add(new MetadataObject(this, member, member.getString("type"), folder.getString("path")));
                }
            }
            for (MetadataObject object : objects) {
                folders.add(object.getFolder());
            }
            Set<String> withParents = new TreeSet<String>();
            for (String folder : folders) {
                for (String path = folder; !path.isEmpty(); path = path.substring(0, path.lastIndexOf('/'))) {
                    withParents.add(path);
                }
            }
            for (String path : withParents) {
                int slash = path.lastIndexOf('/');
                JSONObject entry = new JSONObject().put("name", path.substring(slash + 1)).put("id", path);
                objects.add(new MetadataObject(this, entry, "Folder", path.substring(0, slash)));
            }
        }
        return objects;
    }

    private static List<JSONObject> entries(JSONObject parent, String key) {
        List<JSONObject> entries = new ArrayList<JSONObject>();
        JSONArray array = parent.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            entries.add(array.getJSONObject(i));
        }
        return entries;
    }
}
