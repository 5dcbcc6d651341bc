/* Stand-in for a stored process of the metadata repository (entry of the "storedProcesses"
   section). */
package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.services.information.MetadataServer;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.storedprocess.StoredProcess;

import org.json.JSONObject;

public class StoredProcessObject extends MetadataObject implements StoredProcessInterface {
    public static final String TYPE = "StoredProcess";

    public StoredProcessObject(MetadataServer server, JSONObject entry) {
        super(server, entry, TYPE, entry.getString("folder"));
    }

    /** The stored process as the stored-process service runs it for the repository's user. */
    @Override
    public StoredProcess newServiceObject() {
        return new StoredProcess(getName(), entry.getString("promptXml"), server.getUserContext());
    }
}
