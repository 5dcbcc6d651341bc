/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.InformationMapFactory: builds an
   information map from its entry in the informationMaps section of the repository data. */
package com.ralnoro.iquery.metadata.business;

import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.physical.Column;
import com.ralnoro.iquery.metadata.physical.Cube;
import com.ralnoro.iquery.metadata.physical.oma.OMAHierarchy;
import com.ralnoro.iquery.metadata.physical.oma.OMAMeasure;
import com.ralnoro.iquery.metadata.serverprop.FunctionNameID;
import com.ralnoro.iquery.metadata.serverprop.ServerProperties;
import com.ralnoro.services.information.RepositoryData;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entry looks like
 * <pre>
 * { "path": "/Shared Data/Maps/Orders(InformationMap)", "label": "Orders",
 *   "dataSource": { "library": "SALES", "table": "ORDERS" }      (or { "cube": "SalesCube" })
 *   "folder": { "items": [ ... ], "folders": [ { "label": "Geography", "items": [ ... ], "folders": [] } ] } }
 * </pre>
 * and an item like { "id": "Region", "label": "Region", "column": "REGION", "type": "character",
 * "format": "$20." }, with "hierarchy" and "dimension" or "measure" (a unique name) instead of
 * "column" in a map over a cube, and optionally "usage": "aggregate" and "sort": "ascending" or
 * "descending". Types are numeric, character, date, time and timestamp.
 */
public class InformationMapFactory {
    private static final InformationMapFactory INSTANCE = new InformationMapFactory();

    private InformationMapFactory() {
    }

    public static InformationMapFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The full map behind a brief one. Its data locale is the session user's locale (en_US without
     * a session). A map over a table offers the UPCASE, TRIM and PUT functions; one over a cube none.
     *
     * @param service the service that found the brief map; the definition is read from the
     *        repository data directly
     */
    public InformationMap newInformationMap(SessionContextInterface session, IntelligentQueryMetadataServiceInterface service,
        BriefInformationMap briefMap) throws MetadataException, RemoteException {
        JSONObject entry = findEntry(briefMap.getPath());
        JSONObject source = entry.getJSONObject("dataSource");
        boolean olap = source.has("cube");
        DataSource dataSource = olap ? new DataSourceCube(new Cube(source.getString("cube")))
            : new DataSource(source.getString("library"), source.getString("table"));
        ServerProperties serverProperties = new ServerProperties(
            olap ? EnumSet.noneOf(FunctionNameID.class) : EnumSet.allOf(FunctionNameID.class));
        InformationMap map = new InformationMap(entry.getString("path"), entry.getString("label"), dataLocale(session),
            serverProperties, Collections.singletonList(dataSource));
        readFolder(map, map.getRootMapFolder(), entry.getJSONObject("folder"));
        return map;
    }

    private static JSONObject findEntry(String path) throws MetadataException {
        JSONArray maps = RepositoryData.get().getJSONArray("informationMaps");
        for (int i = 0; i < maps.length(); i++) {
            JSONObject entry = maps.getJSONObject(i);
            if (entry.getString("path").equals(path)) {
                return entry;
            }
        }
        throw new MetadataException("No information map is defined at " + path);
    }

    private static Locale dataLocale(SessionContextInterface session) throws RemoteException {
        UserContextInterface user = session == null ? null : session.getUserContext();
        return user == null || user.getLocale() == null ? Locale.US : user.getLocale();
    }

    private static void readFolder(InformationMap map, MapFolder folder, JSONObject definition) throws MetadataException {
        JSONArray items = definition.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            folder.addItem(readItem(map, items.getJSONObject(i)));
        }
        JSONArray folders = definition.optJSONArray("folders");
        for (int i = 0; folders != null && i < folders.length(); i++) {
            JSONObject subfolderDefinition = folders.getJSONObject(i);
            MapFolder subfolder = new MapFolder(subfolderDefinition.getString("label"));
            readFolder(map, subfolder, subfolderDefinition);
            folder.addSubfolder(subfolder);
        }
    }

    private static DataItem readItem(InformationMap map, JSONObject item) throws MetadataException {
        int type = expressionType(item.optString("type", "character"));
        ExpressionInterface expression = null;
        StructureOfDataItem structure = StructureOfDataItem.STRUCTURE_COLUMN;
        if (item.has("column")) {
            expression = new Column(item.getString("column"), type);
        } else if (item.has("hierarchy")) {
            expression = new OMAHierarchy(item.getString("hierarchy"), item.getString("dimension"), type);
        } else if (item.has("measure")) {
            expression = new OMAMeasure(item.getString("measure"), type);
            structure = StructureOfDataItem.STRUCTURE_MEASURE;
        }
        DataItemActionType usage = "aggregate".equals(item.optString("usage")) ? DataItemActionType.USAGE_AGGREGATE
            : DataItemActionType.USAGE_DETAIL;
        String sort = item.optString("sort");
        DataItemActionType sortDirection = "ascending".equals(sort) ? DataItemActionType.SORT_ASCENDING
            : "descending".equals(sort) ? DataItemActionType.SORT_DESCENDING : DataItemActionType.SORT_NONE;
        return new MapDataItem(map, item.getString("id"), item.getString("label"), item.optString("format", null),
            expression, structure, usage, sortDirection);
    }

    private static int expressionType(String name) throws MetadataException {
        if ("numeric".equals(name)) {
            return ExpressionInterface.NUMERIC;
        } else if ("character".equals(name)) {
            return ExpressionInterface.CHARACTER;
        } else if ("date".equals(name)) {
            return ExpressionInterface.DATE;
        } else if ("time".equals(name)) {
            return ExpressionInterface.TIME;
        } else if ("timestamp".equals(name)) {
            return ExpressionInterface.TIMESTAMP;
        }
        throw new MetadataException("Unknown data item type: " + name);
    }
}
