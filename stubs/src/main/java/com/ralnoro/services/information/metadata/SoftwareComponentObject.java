/* Stand-in for a software component of the metadata repository (entry of the
   "softwareComponents" section) with its parent component. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.information.MetadataServer;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** The repository object and its entity in one: {@link #getRepositoryEntity()} is the component itself. */
public class SoftwareComponentObject extends MetadataObject implements SoftwareComponentInterface, SoftwareComponent {
    public static final String TYPE = "SoftwareComponent";

    public SoftwareComponentObject(MetadataServer server, JSONObject entry) {
        super(server, entry, TYPE, entry.optString("folder", "/System/Applications"));
    }

    @Override
    public Object getRepositoryEntity() {
        return this;
    }

    /**
     * The repository id of the parent component, or nothing for a top component; the repository's
     * {@code factoryProcess} turns it into the parent's object.
     */
    @Override
    public List<?> getImplementedObjects() {
        String parent = entry.optString("parent", null);
        return parent == null ? Collections.emptyList() : Collections.singletonList(parent);
    }
}
