/* Stand-in for a physical table of the metadata repository (a table of a library entry). */
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.MetadataServer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableObject extends MetadataObject implements PhysicalTableInterface {
    public static final String TYPE = "Table";
    private final LibraryObject library;

    /** A table of {@code library}; it lives in its own {@code folder}, or else in the library's. */
    public TableObject(MetadataServer server, JSONObject entry, LibraryObject library) {
        super(server, entry, TYPE, entry.optString("folder", library.getFolder()));
        this.library = library;
    }

    @Override
    public List<ColumnInterface> getColumns() {
        List<ColumnInterface> columns = new ArrayList<ColumnInterface>();
        JSONArray entries = entry.optJSONArray("columns");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            columns.add(new ColumnObject(entries.getJSONObject(i), this));
        }
        return columns;
    }

    @Override
    public SASLibraryInterface getLibrary() {
        return library;
    }

    @Override
    public String getTableName() {
        return entry.optString("tableName", getName());
    }
}
