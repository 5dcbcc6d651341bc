/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.MapFolder: a folder of an
   information map, holding data items and subfolders. */
package com.ralnoro.iquery.metadata.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapFolder {
    private final String label;
    private final List<DataItem> items = new ArrayList<DataItem>();
    private final List<MapFolder> subfolders = new ArrayList<MapFolder>();

    MapFolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** The folder's own items of a type (not those of subfolders), in map order. */
    public <T> List<T> getItems(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (DataItem item : items) {
            if (type.isInstance(item)) {
                found.add(type.cast(item));
            }
        }
        return found;
    }

    public List<MapFolder> getSubfolders() {
        return Collections.unmodifiableList(subfolders);
    }

    void addItem(DataItem item) {
        items.add(item);
    }

    void addSubfolder(MapFolder folder) {
        subfolders.add(folder);
    }

    /** Adds this folder's items and subfolders of a type to objects, then those of its subfolders. */
    <T> void collect(boolean recursive, Class<T> type, List<T> objects) {
        objects.addAll(getItems(type));
        for (MapFolder folder : subfolders) {
            if (type.isInstance(folder)) {
                objects.add(type.cast(folder));
            }
            if (recursive) {
                folder.collect(true, type, objects);
            }
        }
    }
}
