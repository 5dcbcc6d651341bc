/* Stand-in for a column of a repository table, with its attributes. */
package com.ralnoro.services.information.metadata;

import org.json.JSONObject;

public class ColumnObject implements ColumnInterface, ColumnAttributes {
    private final JSONObject entry;
    private final TableObject table;

    public ColumnObject(JSONObject entry, TableObject table) {
        this.entry = entry;
        this.table = table;
    }

    @Override
    public ColumnAttributes getColumnAttributes() {
        return this;
    }

    @Override
    public String getName() {
        return entry.getString("name");
    }

    @Override
    public DataTableInterface getTable() {
        return table;
    }

    @Override
    public String getDescription() {
        return entry.optString("description", null);
    }

    @Override
    public String getSasColumnType() {
        return entry.getString("type");
    }

    @Override
    public String getSasFormat() {
        return entry.optString("format", null);
    }
}
