/* Stand-in for an object of the metadata repository: one entry of the JSON store, addressed by
   its folder, name and type. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.MetadataServer;

import org.json.JSONObject;

/**
 * A repository object read from {@code repository.json}. Two objects are equal when they have the
 * same type and id, so objects read at different times can be compared and used as map keys.
 */
public class MetadataObject implements MetadataInterface {
    protected final MetadataServer server;
    protected final JSONObject entry;
    private final String type;
    private final String folder;

    public MetadataObject(MetadataServer server, JSONObject entry, String type, String folder) {
        this.server = server;
        this.entry = entry;
        this.type = type;
        this.folder = folder;
    }

    /** The repository id; objects without one (folders) use their path. */
    public String getId() {
        return entry.optString("id", getPathUrl().toString());
    }

    public String getName() {
        return entry.getString("name");
    }

    /** The type used in paths, e.g. {@code Library} or {@code PromptGroup}. */
    public String getMetadataType() {
        return type;
    }

    public String getFolder() {
        return folder;
    }

    public PathUrl getPathUrl() {
        return new PathUrl(folder + "/" + getName() + "(" + type + ")", false);
    }

    public MetadataServer getRepository() {
        return server;
    }

    @Override
    public Object getRepositoryEntity() {
        return entry;
    }

    /** Whether this object is the one at {@code path}; a path without a type matches any type. */
    public boolean isAt(PathUrl path) {
        return folder.equals(path.getFolder()) && getName().equals(path.name) && hasType(path.type);
    }

    /**
     * Whether this object has the given type. Null matches any type; the repository's class names
     * {@code SASLibrary} and {@code PhysicalTable} stand for {@code Library} and {@code Table}, and a
     * subtype after a dot ({@code InformationMap.OLAP}) is dropped.
     */
    public boolean hasType(String requested) {
        if (requested == null) {
            return true;
        }
        String base = requested.contains(".") ? requested.substring(0, requested.indexOf('.')) : requested;
        if ("SASLibrary".equals(base)) {
            base = "Library";
        } else if ("PhysicalTable".equals(base)) {
            base = "Table";
        }
        return base.equals(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MetadataObject && type.equals(((MetadataObject) other).type)
                && getId().equals(((MetadataObject) other).getId());
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + getId().hashCode();
    }

    @Override
    public String toString() {
        return getPathUrl().toString();
    }
}
