/*
 * Supplies member values for OLAP prompts from the data source of the first query item, either as
 * a flat list of member and parent-path columns, as paged search results, or as root tree nodes
 * for browsing members. For information maps it resolves the map through MetadataValueRetriever,
 * takes the cube name from the map's OLAP data source and gets a MetadataInterface from the
 * business model; every path that obtains metadata this way releases it in a finally block.
 * Searches build an MDX query with OLAPSearchUtil, run it through executeQuery, which cuts a page
 * from the column axis tuples, and then turn those tuples into tree nodes or ColumnValueItem
 * columns. For cube data sources it opens a session from the prompting context and returns the
 * first level of the hierarchy named by the query item.
 */
package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.iquery.IQueryServicesException;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BusinessModel;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataSource;
import com.ralnoro.iquery.metadata.business.DataSourceCube;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.expr.ResourceAwareStringExpression;
import com.ralnoro.iquery.metadata.physical.Hierarchy;
import com.ralnoro.iquery.metadata.physical.Level;
import com.ralnoro.iquery.metadata.physical.OlapItem;
import com.ralnoro.iquery.metadata.physical.oma.OMAHierarchy;
import com.ralnoro.iquery.util.BusinessQueryOLAPUtil;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.storage.olap.AxisInterface;
import com.ralnoro.storage.olap.Filter;
import com.ralnoro.storage.olap.HierarchyInterface;
import com.ralnoro.storage.olap.LevelInterface;
import com.ralnoro.storage.olap.MemberInterface;
import com.ralnoro.storage.olap.MetadataInterface;
import com.ralnoro.storage.olap.OLAPDataSetInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.olap.OLAPUtil;
import com.ralnoro.storage.olap.ResultSetMetadataInterface;
import com.ralnoro.storage.olap.TupleElementInterface;
import com.ralnoro.storage.olap.TupleInterface;
import com.ralnoro.storage.olap.sasmdx.Metadata;
import com.ralnoro.storage.olap.sasmdx.OLAPDataSet;
import com.ralnoro.storage.olap.tree.LevelNode;
import com.ralnoro.storage.olap.tree.MemberNode;
import com.ralnoro.storage.olap.tree.MetadataEntityTreeNode;
import com.ralnoro.storage.retriever.ListValueRetriever;
import com.ralnoro.storage.retriever.SearchValueRetriever;
import com.ralnoro.storage.retriever.TreeValueRetriever;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.QueryProperties;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.retriever.dto.search.QueryItemSearchCriteria;
import com.ralnoro.storage.retriever.dto.search.SearchCriteriaInterface;
import com.ralnoro.storage.retriever.dto.search.SearchInterface;
import com.ralnoro.storage.valueprovider.ValueProviderException;
import com.ralnoro.storage.valueprovider.ValueProviderUtil;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * Retriever object for retrieving values for OLAP prompts. Created with current
 * data given in params.
 */
public class OLAPValueRetriever implements SearchValueRetriever,
        ListValueRetriever, TreeValueRetriever {

    /**
     * Element 0 supplies the data source for every retrieval, so the list must not be empty;
     * getMetadataFromInfoMap also matches all elements against data item IDs.
     */
    private List<QueryItemInterface> _queryItems;
    /**
     * Provides the user context for MetadataValueRetriever lookups and creates OLAP sessions for
     * cube data sources; the constructor rejects null.
     */
    private PromptingApplicationContext _paContext;

    public static final String RB_KEY = "OLAPValueRetriever.";

    /**
     * Column header used for the member column built by tuplesToCVI and getMembers; it is resolved
     * once, when the class loads.
     */
    private static String MEMBER_COLUMN = RB
            .getStringResource(RB_KEY + "memberLabel.txt");
    /**
     * Column header for the parent-path column that is paired row by row with the member column.
     */
    private static String PATH_COLUMN = RB.getStringResource(RB_KEY + "parentPathLabel.txt");

    /**
     * After construction this field is never null, because setQueryProperties replaces null with a
     * default instance.
     */
    private QueryProperties _queryProperties;

    // default to just display members
    private static int DEFAULT_VALUETYPE = MetadataEntityTreeNode.MEMBER_TREE;
    private CommonLoggerInterface _logger;

    /**
     * The logger is created on first use and cached for later calls.
     */
    private CommonLoggerInterface getLogger() {
        if (_logger == null) {
            _logger = LoggerRepository2.getLogger(getClass().getName(), null);
        }
        return _logger;
    }

    /**
     * Constructor.
     * 
     * @param paContext
     *            the promptingApplicationContext that may contain cubes
     * @param queryItems
     * @param qp
     *            a QueryProperties instance; may be null in which case default
     *            will be assigned
     */
    public OLAPValueRetriever(PromptingApplicationContext paContext,
            List<QueryItemInterface> queryItems, QueryProperties qp) {
        // A null context fails here, before any field is assigned; queryItems is not checked.
        ValidateArg.notNull(paContext, "PromptingapplicationContext");
        this._paContext = paContext;
        this._queryItems = queryItems;
        // Goes through the setter so that a null qp becomes a default QueryProperties.
        setQueryProperties(qp);
    }

    /**
     * Returns the defined properties for this retriever.
     * 
     * @return the QueryProperties
     */
    public QueryProperties getQueryProperties() {
        return _queryProperties;
    }

    /**
     * Set the QueryProperties for this Retriever.
     * 
     * @param properties
     */
    public void setQueryProperties(QueryProperties properties) {
        // Null is replaced by a fresh default instance so that getQueryProperties always returns a
        // usable object.
        if (properties == null) {
            _queryProperties = new QueryProperties();
        } else {
            this._queryProperties = properties;
        }
    }

    /**
     * Does this OLAP valueRetriever support searching,
     * 
     * @return true
     */
    public boolean isSearchable() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public List<TreeNode> getValuesAsTree(Locale locale)
            throws ValueProviderException {
        // Returned unchanged when the data source type matches neither branch, so unsupported
        // types produce an empty list rather than an error.
        List<TreeNode> returnList = Collections.EMPTY_LIST;
        try {
            // The data source type of the first query item alone chooses the strategy, even when
            // several query items are present.
            long dsType = _queryItems.get(0).getDataSource()
                    .getDataSourceType();

            // 8: information map, 2: OLAP cube
            if (dsType == 8L) {
                returnList = getMetadataFromInfoMap();
            } else if (dsType == 2L) {
                returnList = getMetadataFromCube();
            }
        } catch (RemoteException e) {
            // Each checked failure is wrapped in ValueProviderException, which keeps the cause and
            // message so callers deal with a single exception type.
            throw new ValueProviderException(e, e.getMessage());
        } catch (ServiceException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (IQueryServicesException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (OLAPException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (GenericError e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (MdException e) {
            throw new ValueProviderException(e, e.getMessage());
        } catch (ConnectionFactoryException e) {
            throw new ValueProviderException(e, e.getMessage());
        }

        return returnList;
    }

    /**
     * {@inheritDoc}
     */
    public List<TreeNode> getSearchValuesAsTree(Locale locale,
            QueryItemSearchCriteria sc, int index, int count)
            throws ValueProviderException {

        // Declared outside the try so the finally block can release it; if a failure happens
        // before it is assigned, it stays null and the release call does nothing.
        MetadataInterface metadata = null;
        try {
            DataSourceInterface ds = _queryItems.get(0).getDataSource();

            InformationMap im = getInformationMap(ds.getDataSourceLocation());
            // The cube name is not needed to build the query; it labels the MemberNode objects
            // created from the results.
            String cubeName = getCubeName(im);
            String searchQuery = OLAPSearchUtil.buildSearchQuery(im, sc);
            metadata = getMetadataFromBusinessModel(im);

            // index and count select a page of the matching level members; see executeQuery for
            // how the page is clamped.
            TupleInterface[] tuples = executeQuery(metadata, searchQuery,
                    index, count);
            return tuplesToNodes(cubeName, metadata, tuples);
        } catch (Exception e) {
            throw new ValueProviderException(e, e.getMessage());
        } finally {
            // Release happens on success and on failure, after the tuples have already been turned
            // into nodes.
            releaseMetadataFromIQ(metadata);
        }
    }

    /**
     * Runs the MDX query, reads the tuple count on the column axis and returns one page of tuples.
     * Example: with 25 tuples, index 20 and count 10 gives count 5 and returns tuples 20 to 24;
     * index 30 returns an empty array; count 0 returns everything from index onward.
     */
    private TupleInterface[] executeQuery(MetadataInterface metadata,
            String mdxQuery, int index, int count) throws OLAPException {
        OLAPDataSetInterface olapDataSet = null;
        try {
            olapDataSet = new OLAPDataSet(metadata.getConnection(), mdxQuery,
                    1);

            ResultSetMetadataInterface resultSetMeta = olapDataSet
                    .getResultSetMetadata();
            // get the cols axis
            AxisInterface colAxis = resultSetMeta.getAxes(0, 1)[0];
            // This total is the only bound used for paging; rows on other axes are not considered.
            int searchTupleCount = colAxis.getTupleCount();

            // if the index is larger than the number of tuples
            if (index >= searchTupleCount) {
                // An empty array lets callers fall through their conversion loops and return empty
                // results.
                return new TupleInterface[0];
            }

            // if no count is given or index + count extends past the total tuples
            if (count <= 0 || index + count > searchTupleCount) {
                // Clamping keeps index + count within the axis, so getTuples is never asked for
                // positions past the end.
                count = searchTupleCount - index;
            }

            // get the tuples of the page
            return resultSetMeta.getTuples(0, index, count);
        } finally {
            if (olapDataSet != null) {
                // The data set is closed in finally on every exit, including the early empty
                // return and exceptions from the metadata calls.
                olapDataSet.close();
            }
        }
    }

    // the tuples should all have count of 1 since they are searching level
    // members
    private List<TreeNode> tuplesToNodes(String cubeName,
            MetadataInterface metadata, TupleInterface[] tuples)
            throws OLAPException {

        // Returns an empty list for null or empty tuples, so a search with no matches yields no
        // nodes.
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        if (tuples != null && tuples.length > 0) {
            TupleElementInterface[] tupleElement = tuples[0].getElements(0, 1);
            // The depth of the first tuple's first element stands for all tuples, which holds when
            // the search selects members of a single level.
            int depth = tupleElement[0].getLevelDepth();
            // OLAPUtil picks out the elements at that depth from every tuple; entries that are not
            // tuple elements are skipped below.
            Object[] elems = OLAPUtil.getTupleElementsForLevel(depth, tuples);
            for (int i = 0; i < elems.length; i++) {
                if (elems[i] instanceof TupleElementInterface) {
                    // Each node is keyed by the element's name under the search cube and shares
                    // the metadata, which the caller releases after this method returns.
                    MemberNode m = new MemberNode(metadata, cubeName,
                            ((TupleElementInterface) elems[i]).getName());
                    DefaultTreeNode node = new OLAPMemberTreeNode(m);
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    /**
     * {@inheritDoc}
     */
    public List<ColumnValueItem> getValuesAsList(Locale locale, int index,
            int count) throws ValueProviderException {
        // handle info map and cube items
        try {
            DataSourceInterface ds = _queryItems.get(0).getDataSource();
            // Stays empty when no information map is found for the location, so the method returns
            // an empty list rather than failing.
            List<ColumnValueItem> returnList = new ArrayList<ColumnValueItem>();

            InformationMap im = getInformationMap(ds.getDataSourceLocation());

            if (im != null) {
                // Only the data item that matches the first query item is listed.
                DataItem di = OLAPSearchUtil.getDataItem(im, _queryItems.get(0));
                String cubeName = getCubeName(im);
                returnList = getListValues(di, cubeName, index, count);
            }

            return returnList;
        } catch (Exception e) {
            throw new ValueProviderException(e, e.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale,
            SearchCriteriaInterface sc, int index, int count)
            throws ValueProviderException {
        MetadataInterface metadata = null;
        try {
            DataSourceInterface ds = _queryItems.get(0).getDataSource();

            InformationMap im = getInformationMap(ds.getDataSourceLocation());
            // The same query builder as the tree search, so both searches match the same members
            // and differ only in output shape.
            String searchQuery = OLAPSearchUtil.buildSearchQuery(im, sc);
            System.out.println("searchQuery==" + searchQuery);

            metadata = getMetadataFromBusinessModel(im);

            TupleInterface[] tuples = executeQuery(metadata, searchQuery,
                    index, count);
            // Paging has already been applied in executeQuery, so tuplesToCVI converts every tuple
            // it receives.
            return tuplesToCVI(ds, tuples, index, count);
        } catch (Exception e) {
            throw new ValueProviderException(e, e.getMessage());
        } finally {
            releaseMetadataFromIQ(metadata);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<ColumnValueItem> getSearchValuesAsList(Locale locale,
            SearchInterface search, int index, int count)
            throws ValueProviderException {
        return null;
    }

    /**
     * Produces two parallel columns in which row i of each describes the same member: a QueryItem
     * keyed by the member name, and its parent path as a bracketed string.
     */
    private List<ColumnValueItem> tuplesToCVI(DataSourceInterface ds,
            TupleInterface[] tuples, int index, int count) throws OLAPException {
        List<ColumnValueItem> values = new ArrayList<ColumnValueItem>(2);

        ColumnValueItem nameCvi = new ColumnValueItem(MEMBER_COLUMN,
                ValueDataType.STRING);
        ColumnValueItem pathCvi = new ColumnValueItem(PATH_COLUMN,
                ValueDataType.STRING);

        // the tuples should all be 1-dimensional; executeQuery gave the page from index on
        for (int i = 0; i < tuples.length; i++) {
            TupleElementInterface[] tupleElement = tuples[i].getElements(0, 1);
            // mdx level member will only contain one member of a level (level
            // members are selected in search; not hierarchies)

            QueryItem qi = new QueryItem(ds, tupleElement[0].getName());
            qi.setLabel(tupleElement[0].getLabel());
            // The type changes only when a row is added, so an empty result keeps both columns
            // typed as STRING.
            nameCvi.setDataType(ValueDataType.QUERY_ITEM);
            nameCvi.addRow(qi);

            // Members at depth 1 get an empty path string; deeper members get their name split
            // into parts and rejoined by listToString.
            List path = Collections.EMPTY_LIST;
            // do not compute parent if it the label is the default it
            if (tupleElement[0].getLevelDepth() > 1) {
                path = ValueProviderUtil.splitOLAPName(tupleElement[0].getName());
            }
            pathCvi.addRow(listToString(path));
        }

        values.add(nameCvi);
        values.add(pathCvi);

        return values;
    }

    /**
     * Wraps each element in square brackets and joins them with dots, e.g. ["Geo", "USA"] becomes
     * "[Geo].[USA]"; a null or empty list gives "".
     */
    private String listToString(List list) {
        StringBuffer path = new StringBuffer();
        if (list != null) {
            int cnt = list.size();
            for (int i = 0; i < cnt; i++) {
                path.append("[");
                path.append(list.get(i));
                path.append("]");
                if (i != (cnt - 1)) {
                    path.append(".");
                }
            }
        }
        return path.toString();

    }

    /**
     * Get the member values for the hierarchy or level behind the data item.
     * 
     * @param di
     * @param cubeName
     * @param index
     * @param count
     * @throws IQueryServicesException
     * @throws OLAPException
     */
    private List<ColumnValueItem> getListValues(DataItem di, String cubeName,
            int index, int count) throws IQueryServicesException, OLAPException {
        // Returned as it is, empty, when the expression fits none of the cases below.
        List<ColumnValueItem> values = new Vector<ColumnValueItem>();
        // Metadata comes from the data item's business model and is released in the finally block
        // whichever branch runs.
        MetadataInterface metadata = getMetadataFromBusinessModel(di
                .getBusinessModel());
        try {
        ExpressionInterface exp = di.getExpression();
        Filter f = new Filter();
        f.setCubeName(cubeName);
        // A string expression carries no hierarchy object, so the hierarchy unique name is
        // resolved from the business model instead.
        if (exp instanceof ResourceAwareStringExpression) {
            String hierarchyName = BusinessQueryOLAPUtil.getHierarchyName(
                    di.getBusinessModel(), di);
            f.setUniqueHierarchyName(hierarchyName);
            values = getMembers(metadata, f, index, count);
        } else {
            // Only expressions that are both a Hierarchy and an OlapItem are handled; other
            // hierarchy types are left out.
            if (exp instanceof Hierarchy && exp instanceof OlapItem) {
                f.setUniqueHierarchyName(((Hierarchy) exp)
                        .getHierarchyUniqueName());
                values = getMembers(metadata, f, index, count);

            }
        }
        // This check runs on its own after the branches above, so a Level expression that also
        // matched there has its values replaced by the level-only result.
        if (exp instanceof Level) {
            f.setUniqueLevelName(((OlapItem) exp).getUniqueName());
            // Only members of levels matching the unique level name are listed, unlike the
            // hierarchy path, which covers every level.
            LevelInterface[] levels = metadata.getLevels(f);
            values = getMembers(levels, index, count);
        }
        } finally {
            releaseMetadataFromIQ(metadata);
        }
        return values;
    }

    /**
     * Get the member values of all levels of the hierarchy matching the filter.
     * 
     * @param metadata
     * @param filter
     * @param index
     * @param count
     * @throws OLAPException
     */
    private List<ColumnValueItem> getMembers(MetadataInterface metadata,
            Filter filter, int index, int count) throws OLAPException {
        // Every level of the hierarchy is passed on, so the list covers members at all depths.
        LevelInterface[] levels = metadata.getHierarchy(filter).getLevels();

        return getMembers(levels, index, count);
    }

    /**
     * Build the label and parent path columns for the members of the levels.
     * 
     * @param levels
     * @param index
     * @param count
     * @throws OLAPException
     */
    private List<ColumnValueItem> getMembers(LevelInterface[] levels,
            int index, int count) throws OLAPException {
        // When there are no levels, the result has no columns at all rather than two empty ones.
        List<ColumnValueItem> values = new ArrayList<ColumnValueItem>(2);

        if (levels != null && levels.length > 0) {

            ColumnValueItem nameCvi = new ColumnValueItem(MEMBER_COLUMN,
                    ValueDataType.STRING);
            // These config ids name the columns independently of their localized headers.
            nameCvi.setVrConfigId("label");
            ColumnValueItem pathCvi = new ColumnValueItem(PATH_COLUMN,
                    ValueDataType.STRING);
            pathCvi.setVrConfigId("parentPath");
            for (int i = 0; i < levels.length; i++) {
                // index and count are applied to each level separately, not across the whole list;
                // with 3 levels and count 10, up to 30 rows can come back.
                MemberInterface[] members = levels[i].getMembers(index, count);
                if (members != null && members.length > 0) {
                    for (int j = 0; j < members.length; j++) {
                        


                        // create query items for the member on the hierarchy
                        // which belongs to the cube specified in the OLAP query
                        // item.
                        QueryItem qi = new QueryItem(_queryItems.get(0)
                                .getDataSource(), members[j].getUniqueName());
                      
                        // The member's unique name keys the query item and its label is what is
                        // shown.
                        qi.setLabel(members[j].getLabel());
                        nameCvi.setDataType(ValueDataType.QUERY_ITEM);
                        nameCvi.addRow(qi);

                        List path = Collections.EMPTY_LIST;
                        // do not compute parent if it the label is the default
                        // it
                        if (levels[i].getDepth() > 1) {
                            // The unique name, not the label, is split, so the path reflects the
                            // member's position in the hierarchy.
                            path = ValueProviderUtil.splitOLAPName(members[j].getUniqueName());
                        }
                        pathCvi.addRow(listToString(path));
                    }
                }
            }
            // Both columns are added even when no level returned members, giving two empty
            // columns.
            values.add(nameCvi);
            values.add(pathCvi);
        }
        return values;
    }

    /**
     * Get the descendent metadata objects from the cube.
     * 
     * @throws ServiceException
     * @throws RemoteException
     * @throws OLAPException
     * @throws GenericError
     * @throws MdException
     * @throws ConnectionFactoryException
     */
    private List<TreeNode> getMetadataFromCube() throws ServiceException,
            RemoteException, OLAPException, GenericError, MdException,
            ConnectionFactoryException {
        DataSourceInterface ds = _queryItems.get(0).getDataSource();
        List<TreeNode> returnList = new ArrayList<TreeNode>();
        MetadataValueRetriever mvr = MetadataValueRetriever
                .getInstance(_paContext.getUserContext());
        // Cubes are looked up by the data source location; only the first cube returned is used.
        List<Cube> cubes = mvr.getCube(ds.getDataSourceLocation());

        if (cubes != null && cubes.size() > 0) {
            Cube c = cubes.get(0);
            String cubeName = c.getName();

            Filter f = new Filter();
            f.setCubeName(cubeName);
            // The hierarchy is matched by the first query item's unique name within that cube.
            f.setHierarchyName(_queryItems.get(0).getUniqueName());

            // A new session is created from the context on every call, and the metadata built on
            // it is used only to find the hierarchy.
            ISession iSession = _paContext.createOLAPConnection(c);
            MetadataInterface metadata = new Metadata(iSession);
            HierarchyInterface hier = metadata.getHierarchy(f);
            LevelInterface[] levels = hier.getLevels();
            if (levels != null && levels.length > 0) {
                // Only the first level becomes a root node; its descendants are reached through
                // the LevelNode, built with DEFAULT_VALUETYPE so that members are shown.
                DefaultTreeNode node = new OLAPMemberTreeNode(
                        new LevelNode(
                                levels[0],
                                DEFAULT_VALUETYPE,
                                true));
                returnList.add(node);
            }
        }

        return returnList;

    }

    /**
     * Retrieve the descendent metadata objects from the infoMap
     * 
     * @throws RemoteException
     * @throws IQueryServicesException
     * @throws OLAPException
     * @throws ServiceException
     */

    private List<TreeNode> getMetadataFromInfoMap() throws RemoteException,
            IQueryServicesException, OLAPException, ServiceException {

        DataSourceInterface ds = _queryItems.get(0).getDataSource();
        List<TreeNode> returnList = new ArrayList<TreeNode>();

        InformationMap im = getInformationMap(ds.getDataSourceLocation());
        // The cube name is resolved once and applied to every filter built in the loop.
        String cubeName = getCubeName(im);

        MetadataInterface metadata = null;
        // All data items in the map are scanned, and each one is matched against the query items
        // below.
        List<DataItem> diList = im.getObjects(true, DataItem.class);
        Iterator<DataItem> iter = diList.iterator();
        try {
        while (iter.hasNext()) {
            DataItem di = iter.next();
            if (metadata == null) {
                // Metadata is created from the first data item's business model and reused for all
                // later items, assuming they share that model.
                metadata = getMetadataFromBusinessModel(di.getBusinessModel());
            }
            int qiSize = _queryItems.size();
            // A data item produces a node for each query item whose unique name equals its ID,
            // ignoring case, so duplicate query items give duplicate nodes.
            for (int j = 0; j < qiSize; j++) {

                if (_queryItems.get(j).getUniqueName()
                        .equalsIgnoreCase(di.getID())) {
                    ExpressionInterface exp = di.getExpression();
                    // A new filter per match keeps hierarchy and level names from earlier matches
                    // from leaking into this lookup.
                    Filter f = new Filter();
                    f.setCubeName(cubeName);
                    // OMAHierarchy expressions give their hierarchy unique name directly, and the
                    // root node is that hierarchy's first level.
                    if (exp instanceof OMAHierarchy) {
                        f.setUniqueHierarchyName(((OMAHierarchy) exp)
                                .getHierarchyUniqueName());
                        HierarchyInterface hier = metadata.getHierarchy(f);
                        LevelInterface[] levels = hier.getLevels();
                        if (levels != null && levels.length > 0) {
                            LevelInterface level = levels[0];
                            DefaultTreeNode node = new OLAPMemberTreeNode(
                                    new LevelNode(
                                            level,
                                            DEFAULT_VALUETYPE,
                                            true));
                            returnList.add(node);
                        }
                    }
                    // The Level check is separate from the OMAHierarchy check; only the string
                    // expression case is exclusive with it.
                    if (exp instanceof Level) {
                        f.setUniqueLevelName(((OlapItem) exp).getUniqueName());
                        // A level expression produces a node for that exact level rather than the
                        // top of its hierarchy.
                        LevelInterface level = metadata.getLevel(f);
                        DefaultTreeNode node = new OLAPMemberTreeNode(
                                new LevelNode(
                                        level,
                                        DEFAULT_VALUETYPE,
                                        true));
                        returnList.add(node);
                    } else if (exp instanceof ResourceAwareStringExpression) {
                        // String expressions need the business model to resolve the hierarchy
                        // name, as in getListValues.
                        String hierarchyName = BusinessQueryOLAPUtil
                                .getHierarchyName(di.getBusinessModel(), di);
                        f.setUniqueHierarchyName(hierarchyName);
                        HierarchyInterface hier = metadata.getHierarchy(f);
                        LevelInterface[] levels = hier.getLevels();
                        if (levels != null && levels.length > 0) {
                            DefaultTreeNode node = new OLAPMemberTreeNode(
                                    new LevelNode(
                                            levels[0],
                                            DEFAULT_VALUETYPE,
                                            true));
                            returnList.add(node);
                        }
                    }

                }
            }

        }
        } finally {
            // Released after all nodes are built, whether the loop finishes or throws.
            releaseMetadataFromIQ(metadata);
        }

        return returnList;

    }

    /**
     * get the information map for the location.
     * 
     * @param location
     * @throws ServiceException
     * @throws RemoteException
     * @throws MetadataException
     */
    private InformationMap getInformationMap(String location)
            throws MetadataException, RemoteException, ServiceException {
        // The retriever instance is obtained for the current user context on each lookup.
        MetadataValueRetriever mvr = MetadataValueRetriever
                .getInstance(_paContext.getUserContext());

        return mvr.getInformationMap(location);

    }

    /**
     * Get the cube name referenced in the given information map;
     * 
     * @param im
     * @throws MetadataException
     */
    private String getCubeName(InformationMap im) throws MetadataException {
        // Stays null when the map has no OLAP cube data source; if several qualify, the last one
        // in iteration order wins.
        String cubeName = null;
        List<DataSource> dataSourceList = im.getObjects(true, DataSource.class);
        Iterator<DataSource> iter = dataSourceList.iterator();
        while (iter.hasNext()) {
            DataSource ds = iter.next();
            // Both conditions must hold: the structure must report OLAP and the source must be a
            // DataSourceCube before the cast.
            if (ds.getStructure().isOLAP() && ds instanceof DataSourceCube) {
                cubeName = ((DataSourceCube) ds).getCube().getCubeName();
            }
        }
        return cubeName;
    }

    /**
     * get the metadata interface which will be used to browse/navigate the
     * member tree.
     * 
     * @param bm
     * @throws IQueryServicesException
     */
    private MetadataInterface getMetadataFromBusinessModel(BusinessModel bm)
            throws IQueryServicesException {
        // A null business model yields null metadata instead of throwing.
        MetadataInterface metadata = null;
        if (bm != null) {
            metadata = BusinessQueryOLAPUtil.getMetadataInterface(bm);

        }
        return metadata;
    }

    /**
     * Release the metadata connection backed by the business model.
     * 
     * @param metadata
     */
    private void releaseMetadataFromIQ(MetadataInterface metadata) {
        if (metadata != null) {
            // Metadata obtained through BusinessQueryOLAPUtil is handed back to it; null is
            // ignored so callers can release unconditionally.
            BusinessQueryOLAPUtil.releaseMetadataInterface(metadata);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so a clone shares the query item list, the context
        // and the properties with the original.
        return super.clone();
    }

    private void close() throws GenericError, SQLException {
    }

}
