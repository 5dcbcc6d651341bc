/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.InformationMap: a business view
   over a table or a cube, with folders of data items; built by InformationMapFactory. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.serverprop.ServerProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class InformationMap implements BusinessModel {
    private final String label;
    private final Locale dataLocale;
    private final ReferenceInfo referenceInfo;
    private final ServerProperties serverProperties;
    private final List<DataSource> dataSources;
    private final MapFolder rootMapFolder;

    InformationMap(String path, String label, Locale dataLocale, ServerProperties serverProperties,
        List<DataSource> dataSources) {
        this.label = label;
        this.dataLocale = dataLocale;
        this.referenceInfo = new ReferenceInfo(path);
        this.serverProperties = serverProperties;
        this.dataSources = Collections.unmodifiableList(new ArrayList<DataSource>(dataSources));
        this.rootMapFolder = new MapFolder(label);
    }

    public String getLabel() {
        return label;
    }

    public Locale getDataLocale() {
        return dataLocale;
    }

    public ReferenceInfo getReferenceInfo() {
        return referenceInfo;
    }

    public ServerProperties getServerProperties() {
        return serverProperties;
    }

    /** Whether the map reads a cube rather than a table. */
    public boolean isOLAP() {
        for (DataSource dataSource : dataSources) {
            if (dataSource.getStructure().isOLAP()) {
                return true;
            }
        }
        return false;
    }

    /** The folder holding the map's top-level data items and folders; labelled like the map. */
    public MapFolder getRootMapFolder() {
        return rootMapFolder;
    }

    /**
     * The map's objects of a type: data sources, data items and folders (the root folder is not
     * included). Without recursive, only the root folder's own items and subfolders are looked at.
     * The list is a new one; folders come in depth-first order, each folder's items before its
     * subfolders.
     */
    public <T> List<T> getObjects(boolean recursive, Class<T> type) {
        List<T> objects = new ArrayList<T>();
        for (DataSource dataSource : dataSources) {
            if (type.isInstance(dataSource)) {
                objects.add(type.cast(dataSource));
            }
        }
        rootMapFolder.collect(recursive, type, objects);
        return objects;
    }
}
