package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iquery.metadata.IntelligentQueryMetadataService;
import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceFactory;
import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.iquery.metadata.business.BriefInformationMap;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.InformationMap;
import com.ralnoro.iquery.metadata.business.InformationMapFactory;
import com.ralnoro.iquery.metadata.business.MapFolder;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.Dimension;
import com.ralnoro.metadata.remote.Hierarchy;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Measure;
import com.ralnoro.models.datasources.BaseDataSource;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.DataTableInterface;
import com.ralnoro.services.information.metadata.Metadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.retriever.DynamicValueRetrieverConfiguration;
import com.ralnoro.storage.retriever.dto.ColumnValueItem;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.storage.vr.dto.ValueDataTypeEnum;
import com.ralnoro.svcs.form.retriever.dto.CubeMetadata;
import com.ralnoro.svcs.form.retriever.dto.LibraryMetadata;
import com.ralnoro.svcs.form.retriever.dto.TableMetadata;
import com.ralnoro.text.SASFormat;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.log.fs.ServicesLogFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class MetadataValueRetriever
{
	/**
	 * The default size of the Data source retrieval cache for {@link PathUrl}
	 */
	public static int DEFAULT_BUFFER_SIZE = 10;

	/**
	 * The {@link UserContextInterface} to use for the requests
	 */
	private UserContextInterface _userContext;

	/**
	 * {@link BaseVRCache} to cache the different instances of Metadata Value Retrievers per User. End user
	 * applications should use {@link #getInstance(UserContextInterface)} to get instances of
	 * {@link MetadataValueRetriever} for the Users.
	 */
	private static BaseVRCache<UserContextInterface, MetadataValueRetriever> _mvrCache = new BaseVRCache<UserContextInterface,MetadataValueRetriever>();

	/**
	 * The underlying cache buffer of {@link #_dataSourceCache}, kept to allow resizing.
	 */
	private BaseVRCache<PathUrl, MetadataInterface> _dataSourceBuffer = new BaseVRCache<PathUrl, MetadataInterface>(DEFAULT_BUFFER_SIZE);

	/**
	 * {@link Map} to store the retrieved {@link MetadataInterface} objects, keyed by the {@link PathUrl}.
	 */
	private Map<PathUrl, MetadataInterface> _dataSourceCache = Collections.synchronizedMap(_dataSourceBuffer);

	/**
	 * Should the Metadata Value Retriever use the Data source Cache
	 */
	private boolean _useDataSourceCache;

	/**
	 * Returns a synchronized instance of the {@link MetadataValueRetriever} per user
	 * @param userContext the user context for which the {@link MetadataValueRetriever} is needed
	 * @return {@link MetadataValueRetriever}
	 */
	public static synchronized MetadataValueRetriever getInstance(UserContextInterface userContext)
	{
		MetadataValueRetriever mvr = null;
		// Because this method is static and synchronized, every caller gets the same retriever for
		// a given user context while it stays in _mvrCache. A missing or null entry is replaced by
		// a new retriever with its own empty data source cache.
		if (_mvrCache.containsKey(userContext))
		{
			mvr = _mvrCache.get(userContext);
		}

		if (mvr == null)
		{
			mvr = new MetadataValueRetriever(userContext);
			_mvrCache.put(userContext, mvr);
		}

		return mvr;
	}

	/**
	 * Private constructor which instantitates the Metadata Value Retriever for a user
	 * @param userContext user context for which the MVR should be instantiated for
	 */
	private MetadataValueRetriever(UserContextInterface userContext)
	{
		this._userContext = userContext;
		/*
		 * By default turn on the Data source Cache for Metadata Value Retriever
		 */
		setUseDataSourceCache(true);
	}

	/**
	 * Sets whether the Metadata Value Retriever should use the Data source cache or not.
	 * @param useCache whether the Metadata Value Retriever should use the Data source cache or not.
	 */
	public void setUseDataSourceCache(boolean useCache)
	{
		this._useDataSourceCache = useCache;
	}

	/**
	 * Returns true if the Metadata Value retriever should use the Data source Cache
	 * @return true of the Metadata Value retriever should use the Data source Cache
	 */
	public boolean useDataSourceCache()
	{
		return this._useDataSourceCache;
	}

	/**
	 * Configures the cache size of the Data source Cache Buffer. The default cache size, used in
	 * {@link MetadataValueRetriever#MetadataValueRetriever(UserContextInterface)}, is
	 * {@link MetadataValueRetriever#DEFAULT_BUFFER_SIZE}. This value is 10.
	 * @param bufferSize the new size of the Data source Cache Buffer
	 */
	public void configureDataSourceCache(int bufferSize)
	{
		// Collections.synchronizedMap locks on the wrapper map itself, so holding this monitor
		// keeps every get, put and containsKey on the cache out while the backing buffer is
		// resized.
		synchronized (this._dataSourceCache)
		{
			this._dataSourceBuffer.configureCache(bufferSize);
		}
	}

	/**
	 * Returns a {@link List} of {@link ColumnValueItem} objects for the supplied
	 * {@link DynamicValueRetrieverConfiguration}
	 * @param locale The locale to use for the processing
	 * @param vrConfig the VR configuration for which the returned values should be for.
	 * @throws MetadataException if there are any exceptions while processing the request
	 * @return {@link List} of {@link ColumnValueItem} objects
	 */
	public List<ColumnValueItem> getValues(Locale locale, DynamicValueRetrieverConfiguration vrConfig) throws ServiceException, RemoteException, MetadataException, MdException
	{
		// Each metadata item appends its groups to one flat result in configuration order. A data
		// source type other than -1, 0, 1, 2, 4 or 8 adds nothing.
		List<MetadataItemInterface> rmoList = vrConfig.getMetadataItems();
		List<ColumnValueItem> returnList = new ArrayList<ColumnValueItem>();
		for (Iterator<MetadataItemInterface> iter = rmoList.iterator(); iter.hasNext();)
		{
			MetadataItemInterface rmo = iter.next();
			DataSourceInterface ds = rmo.getDataSource();
			// table
			if (ds.getDataSourceType() == 1)
			{
				List<ColumnInterface> cl = getColumnsForTableLocation(ds.getDataSourceLocation());
				// Column types here are resolved with the user context's locale; the locale
				// argument of this method is not used.
				returnList.addAll(populateColumnValueItemList(cl, _userContext.getLocale()));
			}
	      	// Get libraries or tables
			else if (ds.getDataSourceType() == -1 || ds.getDataSourceType() == 0)
			{
				ValueDataType type = rmo.getItemTypeToRetrieve();
				// A null item type falls through to the table listing, so only an explicit
				// LIBRARY_METADATA request lists libraries.
				if (type != null && (type == ValueDataType.LIBRARY_METADATA || type.equals (ValueDataType.LIBRARY_METADATA) ))
				{
					List<SASLibraryInterface> ll = librariesFromServer(ds.getDataSourceLocation());
					returnList.addAll(populateLibraryItemList(ll));
				}
				else
				{
					
					List<PhysicalTableInterface> tl = getTablesForLibraryName(ds.getDataSourceLocation());
					returnList.addAll(populateTableValueItemList(tl));
					
				}
			}
			// information maps
			else if (ds.getDataSourceType() == 4 || ds.getDataSourceType() == 8)
			{
				List<DataItem> il = getDataItemsForInfoMap(ds.getDataSourceLocation());
				returnList.addAll(populateInfoMapValueItemList(il, ds));
			}
			// cube
			else if (ds.getDataSourceType() == 2)
			{
				returnList.addAll(getQueryItemsForCubeLocation(rmo));
			}
		}
		return returnList;
	}

	/**
	 * get values as a {@link TreeNode}
	 * @param locale locale to use while getting the values
	 * @param vrConfig the configuration
	 * @return {@link List} of Tree nodes
	 * @throws MetadataException exception while processing the request
	 * @throws RemoteException remote error
	 * @throws ServiceException error while getting services / info map etc
	 */
	@SuppressWarnings("unchecked")
	public List<TreeNode> getValuesAsTree(Locale locale, DynamicValueRetrieverConfiguration vrConfig) throws ServiceException, RemoteException, MetadataException, MdException
	{
		// Dispatches on the data source type like getValues, but types -1 and 0 are not handled
		// here. An item whose table, map or cube is not found adds no node.
		List<MetadataItemInterface> rmoList = vrConfig.getMetadataItems();
		List<TreeNode> returnList = new ArrayList<TreeNode>();
		for (Iterator<MetadataItemInterface> iterator = rmoList.iterator(); iterator.hasNext();)
		{
			MetadataItemInterface rmo = iterator.next();
			DataSourceInterface ds  = rmo.getDataSource();
			// table
			if (ds.getDataSourceType() == 1)
			{
				List<PhysicalTableInterface> tables = getTable(ds.getDataSourceLocation());
				if (tables != null && tables.size() > 0)
				{
					PhysicalTableInterface table = tables.get(0);
					QueryItem rqi =  new QueryItem(ds, table.getName());
					DefaultTreeNode rootNode = new DefaultTreeNode(rqi, true);
					// Look for simple SAS table
					List<ColumnInterface> cl = getColumnsForTableLocation(ds.getDataSourceLocation());
					Vector<TreeNode> childrenList = new Vector<TreeNode>();
					for (ColumnInterface column : cl)
					{
						ColumnAttributes ca = column.getColumnAttributes();
						QueryItem qi =  new QueryItem(ds, column.getName(), getColumnType(ca, locale));
						String label = ca.getDescription();
						// A column with a null or empty description is labelled with its name;
						// populateColumnValueItemList applies the same rule.
						if (label == null || label.length() == 0)
							label = column.getName();
						qi.setLabel(label);
						DefaultTreeNode child = new DefaultTreeNode(qi, false);
						child.setParent(rootNode);
						childrenList.add(child);
					}
					rootNode.setChildren(childrenList);
					returnList.add(rootNode);
				}
			}
			// information maps
			else if (ds.getDataSourceType() == 4 ||
					ds.getDataSourceType() == 8)
			{
				// Null here means the path named neither a brief nor a full information map, and
				// the item adds no node.
				InformationMap im = getInformationMap(ds.getDataSourceLocation());
				if (im != null)
				{
					MapFolder root = im.getRootMapFolder();
					QueryItem qi = new QueryItem(ds, im.getLabel());
					DefaultTreeNode rootNode = new DefaultTreeNode(new MapFolderNode(root, qi, im.getLabel()));
					qi.setDataType(null);
					rootNode.setUserObject(qi);
					returnList.add(rootNode);
				}
			}
			// cube
			else if (ds.getDataSourceType() == 2)
			{
				List<Cube> cubes = getCube(ds.getDataSourceLocation());
				if (cubes != null && cubes.size() > 0)
				{
					Cube cube = cubes.get(0);
					DefaultTreeNode rootNode = new DefaultTreeNode(cube.getName());
					// getQueryItemsForCubeLocation returns a single ColumnValueItem named after
					// the cube, so this root gets exactly one child, labelled with the cube name.
					List<ColumnValueItem> cl = getQueryItemsForCubeLocation(rmo);
					Vector<TreeNode> childrenList = new Vector<TreeNode>();
					for (Iterator<ColumnValueItem> iter = cl.iterator(); iter.hasNext();)
					{
						DefaultTreeNode child = new DefaultTreeNode(iter.next().getName());
						child.setParent(rootNode);
						childrenList.add(child);
					}
					rootNode.setChildren(childrenList);
					returnList.add(rootNode);
				}
			}
		}
		return returnList;
	}

	/**
	 * Builds the cube's query items for the requested item type: dimensions, measures, or
	 * hierarchies for any other type, including null. A location that is not a cube gives an empty
	 * list.
	 */
	private List<ColumnValueItem> getQueryItemsForCubeLocation(MetadataItemInterface rmo) throws ServiceException, RemoteException, MdException
	{
		String cubeLocation =  rmo.getDataSource().getDataSourceLocation();
		List<Cube> cubes = getCube(cubeLocation);
		List<ColumnValueItem> columnValueItemList = null;
		// getCube returns a list with at most one cube and never returns null, so the size check
		// is enough.
		if (cubes.size() > 0)
		{
			Cube cube = cubes.get(0);
			columnValueItemList = new ArrayList<ColumnValueItem>(1);
			List<Object> cubeItems;
			ValueDataType itemToRetrieve = rmo.getItemTypeToRetrieve();
			if (itemToRetrieve == ValueDataType.OLAP_DIMENSION_METADATA)
				cubeItems = cube.getDimensions(true);
			else if (itemToRetrieve == ValueDataType.OLAP_MEASURE_METADATA)
				cubeItems = cube.getMeasures(true);
			else
				cubeItems = cube.getHierarchies(true);
			
			columnValueItemList = populateCubeItemList(cubeItems, rmo, cube.getName());
		}
		else
		{
			columnValueItemList = Collections.emptyList();
		}
		return columnValueItemList;
	}

	/**
	 * Always returns exactly one ColumnValueItem named after the cube, holding one CubeMetadata
	 * row per Hierarchy, Dimension or Measure. Other objects are skipped, and an empty input still
	 * yields that one item.
	 */
	@SuppressWarnings("rawtypes")
	private List<ColumnValueItem> populateCubeItemList(List<Object> mdItems, MetadataItemInterface rmo, String cubeName) throws ServiceException, RemoteException
	{
		List<ColumnValueItem> columnValueItemList = new ArrayList<ColumnValueItem>(1);
		ColumnValueItem cvi =  new ColumnValueItem();
		cvi.setName(cubeName);
		cvi.setDataType(ValueDataType.QUERY_ITEM);

		for (Iterator<Object> iterator = mdItems.iterator(); iterator.hasNext();)
		{
			Object obj = iterator.next();
			if (obj instanceof Hierarchy)
			{
				Hierarchy hierarchy = (Hierarchy)obj;
				CubeMetadata cubeItem = new CubeMetadata();
				cubeItem.setDataSource(rmo.getDataSource());
				cubeItem.setUniqueName(hierarchy.getName());
				cubeItem.setDataType(ValueDataType.QUERY_ITEM);
				cvi.addRow(cubeItem);
			}
			else if (obj instanceof Dimension)
			{
				Dimension dimension = (Dimension)obj;
				CubeMetadata cubeItem = new CubeMetadata();
				cubeItem.setDataSource(rmo.getDataSource());
				cubeItem.setUniqueName(dimension.getName());
				cubeItem.setDataType(ValueDataType.QUERY_ITEM);
				cvi.addRow(cubeItem);
			}
			else if (obj instanceof Measure)
			{
				Measure measure = (Measure)obj;
				CubeMetadata cubeItem = new CubeMetadata();
				cubeItem.setDataSource(rmo.getDataSource());
				cubeItem.setUniqueName(measure.getName());
				cubeItem.setDataType(ValueDataType.QUERY_ITEM);
				cvi.addRow(cubeItem);
			}
		}
		columnValueItemList.add(cvi);
		return columnValueItemList;
	}

	/**
	 * Returns a list of Cube metadata objects for a given cube path. If the cube doesn't exist, then any empty
	 * list is returned
	 * @param cubeLocation location of the cube
	 * @return {@link List} of {@link Cube} metadata objects
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public List<Cube> getCube(String cubeLocation) throws ServiceException, RemoteException
	{
		// Returns a one-element list when the path resolves to a Cube, otherwise an empty list.
		PathUrl p = getPathUrl(cubeLocation);
		MetadataInterface me = getMetadataObjectByLocation(p);
		Object o = me == null ? null : me.getRepositoryEntity();
		if (o instanceof Cube)
		{
			Cube cube = (Cube)o;
			return Collections.singletonList(cube);
		}
		else
		{
			return Collections.emptyList();
		}
	}

	/**
	 * Returns the information map for a given information map path. If the information map doesn't exist
	 * null is returned
	 * @param infoMapLocation the location of the information map
	 * @return {@link InformationMap} metadata object
	 * @throws MetadataException 
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public InformationMap getInformationMap(String infoMapLocation) throws ServiceException, RemoteException, MetadataException
	{
		PathUrl p = getPathUrl(infoMapLocation);
		MetadataInterface me = getMetadataObjectByLocation(p);
		// A BriefInformationMap is expanded into a full InformationMap through a newly created
		// query service. A full map found at the path is returned as it is, and anything else
		// gives null.
		if (me instanceof BriefInformationMap)
		{
			BriefInformationMap bm = (BriefInformationMap)me;
			IntelligentQueryMetadataServiceInterface iqService = (IntelligentQueryMetadataService)IntelligentQueryMetadataServiceFactory.newService();
			iqService.getInformationMap(this._userContext.getSessionContext(), p);
			InformationMapFactory imf = InformationMapFactory.getInstance();
			InformationMap im = imf.newInformationMap(_userContext.getSessionContext(), iqService, bm);
			return im;
		}
		else if (me instanceof InformationMap)
		{
			return (InformationMap)me;
		}
		else
			return null;
	}

	/**
	 * Returns the list of {@link DataItem} objects for a given information map
	 * @param infoMapLocation the information map for which the data items should be retrieved
	 * @return {@link List} of {@link DataItem} objects
	 * @throws MetadataException 
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public List<DataItem> getDataItemsForInfoMap(String infoMapLocation) throws ServiceException, RemoteException, MetadataException
	{
		// An unresolved map yields the immutable Collections.emptyList, so callers must not add to
		// the result.
		List<DataItem> returnList = Collections.emptyList();
		InformationMap im = getInformationMap(infoMapLocation);
		if (im != null)
		{
			return getDataItemsForMap(im);
		}
		return returnList;
	}

	/**
	 * Returns the list of {@link ColumnInterface} objects for the SAS table. If the SAS table
	 * doesn't exist, then any empty {@link List} is returned
	 * @param tableLocation location of the table
	 * @return {@link List} of {@link ColumnInterface} objects
	 */
	public List<ColumnInterface> getColumnsForTableLocation (String tableLocation) throws ServiceException, RemoteException
	{
		// getTable gives at most one entry, so only the first element is ever used.
		List<PhysicalTableInterface> tables = getTable(tableLocation);
		if (tables.size() > 0)
		{
			MetadataInterface me = tables.get(0);
			if (me instanceof PhysicalTableInterface)
			{
				PhysicalTableInterface table = (PhysicalTableInterface)me;
				return getColumnsForTable(table);
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Returns the table metadata objects for a given table path. If the table doesn't exist,
	 * then an empty {@link List} is returned
	 * @param tableLocation location of the table
	 * @return {@link List} of {@link PhysicalTableInterface} objects
	 */
	@SuppressWarnings("unchecked")
	private List<PhysicalTableInterface> getTable (String tableLocation) throws ServiceException, RemoteException
	{
		PathUrl p = getPathUrl(tableLocation);
		MetadataInterface me = getMetadataObjectByLocation(p);
		if (me instanceof PhysicalTableInterface)
		{
			PhysicalTableInterface table = (PhysicalTableInterface)me;
			return Collections.singletonList(table);
		}
		else
			return Collections.emptyList();
	}

	/**
	 * returns the list of columns of the table
	 * @param table the table
	 * @return {@link List} of {@link ColumnInterface} objects
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public List<ColumnInterface> getColumnsForTable (PhysicalTableInterface table) throws ServiceException, RemoteException
	{
		return table.getColumns();
	}

	/**
	 * Returns the {@link List} of {@link DataItem} objects for an information map
	 * @param map {@link InformationMap} for which {@link DataItem} objects should be returned
	 * @return {@link List} of {@link DataItem} objects
	 */
	private List<DataItem> getDataItemsForMap(InformationMap map)
	{
		return map.getObjects(true, DataItem.class);
	}

	/**
	 * Returns the {@link List} of {@link PhysicalTableInterface} objects for a SAS library
	 * @param libraryPath path of the library
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public List<PhysicalTableInterface> getTablesForLibraryName(String libraryPath) throws ServiceException, RemoteException
	{
		List<SASLibraryInterface> libraries = getLibrary(libraryPath);
		// Only the first library found for the path is listed.
		if (libraries != null && libraries.size() > 0)
		{
			SASLibraryInterface library = getLibrary(libraryPath).get(0);
			return getTablesForLibrary(library);
		}
		return Collections.emptyList();
	}

	private List<SASLibraryInterface> getLibrary(String libraryPath) throws ServiceException, RemoteException
	{
		return libraryForPath(libraryPath);
	}

	/**
	 * Returns the {@link List} of {@link PhysicalTableInterface} objects for a SAS library
	 * @param library the SAS library
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	public List<PhysicalTableInterface> getTablesForLibrary(SASLibraryInterface library) throws ServiceException, RemoteException
	{
		return library.getPhysicalTables();
	}

	/**
	 * Fetches the {@link List} of {@link SASLibraryInterface} objects whose name is like the given library path.
	 * @param libraryPath path of the library
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public List<SASLibraryInterface> librariesFromServer(String libraryPath) throws ServiceException, RemoteException
	{
		// Unlike libraryForPath, this search passes libraryPath itself as the name value, does not
		// build a PathUrl, and neither reads nor fills _dataSourceCache.
		FilterComponent filterComponent = new FilterComponent ("Name", 1, libraryPath);
		Filter filter = new Filter();
		filter.setType("SASLibrary");
		filter.setFilterComponent(filterComponent);
		List<SASLibraryInterface> outList = (List<SASLibraryInterface>)_userContext.getAuthServer().search(filter);
		return outList;
	}

	private List<SASLibraryInterface> libraryForPath(String libraryPath) throws ServiceException, RemoteException
	{
		PathUrl p = getPathUrl(libraryPath);
		// Library lookups share _dataSourceCache with getMetadataObjectByLocation and use the same
		// PathUrl key, so an entry stored by either method is returned by the other; here it is
		// cast to SASLibraryInterface.
		if (_useDataSourceCache && _dataSourceCache.containsKey(p))
		{
			return Collections.singletonList((SASLibraryInterface)_dataSourceCache.get(p));
		}
		else
		{
			// The search matches on the name part of the resolved PathUrl, not on the full
			// location string.
			FilterComponent filterComponent = new FilterComponent("Name", 0, p.getName());
			Filter filter = new Filter();
			filter.setType("SASLibrary");
			filter.setFilterComponent(filterComponent);
			List<SASLibraryInterface> outList =(List<SASLibraryInterface>) _userContext.getAuthServer().search(filter);
			if (outList.size() > 0)
			{
				// Only the first match is cached. This first call returns every match of the
				// search, but a later call for the same path returns just that one library from
				// the cache.
				_dataSourceCache.put(p, outList.get(0));
			}
			return outList;
		}
	}

	/**
	 * Based on the location well formed path URL object is formed
	 * @param location location for which PathUrl needs to be formed
	 * @return PathUrl object for the given location
	 * @throws ServiceException if the path is empty or if any errors while creating <code>PathUrl</code> object
	 */
	private PathUrl getPathUrl(String location) throws ServiceException, RemoteException
	{
		// A null location is rejected. An absolute path is resolved directly; anything else is
		// first parsed as a PathUrl and then resolved through newPathUrlFromExistingUrl against
		// the user's auth server.
		ValidateArg.notNull(location, "location");
		PathUrl p = null;
		if (PathUrl.isAbsolutePath(location))
		{
			p = PathUrl.newPathUrlFromAbsolutePath(_userContext.getAuthServer(), location);
		}
		else
		{
			p = PathUrl.newPathUrlFromExistingUrl(_userContext.getAuthServer(), new PathUrl(location));
		}

		return p;
	}

	public MetadataInterface getMetadataObjectByLocation(String location)
	{
		ValidateArg.notNull(location, "location");
		PathUrl pathUrl = null;
		try
		{
			pathUrl = getPathUrl(location);
		}
		catch (ServiceException e)
		{
			getLog().error(e.getMessage());
		}
		catch (RemoteException e)
		{
			getLog().error(e.getMessage());
		}
		// If the path cannot be built, the error is only logged and the lookup below receives a
		// null PathUrl.
		return getMetadataObjectByLocation(pathUrl);
	}
	/**
	 * Gets the metadata object for a given location. If the object doesn't exist, null is returned.
	 * @param newPathUrl path of the object for which metadata object is required
	 * @return {@link MetadataInterface} if the object exists, else null
	 */
	public MetadataInterface getMetadataObjectByLocation(PathUrl newPathUrl)
	{
		// Lookup failures never escape this method: ServiceException and RemoteException are
		// logged and null is returned, the same result as for a path that names no object.
		MetadataInterface metadataObject = null;
		try
		{
			if (_useDataSourceCache && _dataSourceCache.containsKey(newPathUrl))
			{
				metadataObject = _dataSourceCache.get(newPathUrl);
			}
			else
			{
				InformationServiceInterface infoServices = Metadata.getInformationService();
				metadataObject = infoServices.getObjectByPath(_userContext, newPathUrl);
				
				// A null result is not stored, so a path that names no object is looked up on the
				// server again on every call, while found objects are served from the cache on
				// later calls as long as the cache is in use.
				if (metadataObject != null)
				{
					_dataSourceCache.put(newPathUrl, metadataObject);
				}
			}
		}
		catch (ServiceException e)
		{
			getLog().error(e.getMessage());
		}
		catch (RemoteException e)
		{
			getLog().error(e.getMessage());
		}
		return metadataObject;
	}

	/**
	 * Generates the Data object items for the {@link List} of {@link SASLibraryInterface} objects
	 * @param mdItems {@link List} of {@link SASLibraryInterface} objects
	 * @return {@link List} of {@link ColumnValueItem} objects
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	private List<ColumnValueItem> populateLibraryItemList(List<SASLibraryInterface> mdItems) throws ServiceException, RemoteException
	{
		// Always returns one ColumnValueItem. The group is named after the first library's
		// repository; for an empty list, its name and data type stay unset.
		List<ColumnValueItem> tableValueItemList = new ArrayList<ColumnValueItem>();
		ColumnValueItem cvi = new ColumnValueItem();
		if (mdItems.size() > 0)
		{
			SASLibraryInterface lib = mdItems.get(0);
			cvi.setDataType(ValueDataType.LIBRARY_METADATA);
			cvi.setName(lib.getRepositoryName());
		}
		for (Iterator<SASLibraryInterface> iterator = mdItems.iterator(); iterator.hasNext();)
		{
			Object obj = iterator.next();
			if (obj instanceof SASLibraryInterface)
			{
				SASLibraryInterface lib = (SASLibraryInterface) obj;
				LibraryMetadata lm = new LibraryMetadata();
				lm.setPath(lib.getPathUrl().toString());
				lm.setName(lib.getName());
				lm.setType(lib.getType());
				cvi.addRow(lm);
			}
		}
		tableValueItemList.add(cvi);
		return tableValueItemList;
	}

	/**
	 * Generates the Data object items for the {@link List} of {@link DataItem} objects
	 * @param mdItems {@link List} of data items
	 * @param ds DataSource
	 * @return {@link List} of data items
	 * @throws MetadataException 
	 */
	private List<ColumnValueItem> populateInfoMapValueItemList(List<DataItem> mdItems, DataSourceInterface ds) throws MetadataException
	{
		List<ColumnValueItem> diValueItemList = new ArrayList<ColumnValueItem>();
		ColumnValueItem cvi = new ColumnValueItem();
		// The group is named after the business model label of the first data item; an empty list
		// gives one item with no name or data type set.
		if (mdItems.size() > 0)
		{
			DataItem di = mdItems.get(0);
			cvi.setDataType(ValueDataType.QUERY_ITEM);
			cvi.setName(di.getBusinessModel().getLabel());
		}
		for (Iterator<DataItem> iterator = mdItems.iterator(); iterator.hasNext();)
		{
			Object obj = iterator.next();
			if (obj instanceof DataItem)
			{
				DataItem di = (DataItem)obj;
				// Each row uses the data item's ID as its name and carries the label and format
				// separately; its data type comes from the expression type.
				QueryItem vi =  new QueryItem(ds, di.getID());
				vi.setLabel(di.getLabel());
				vi.setFormat(di.getFormat());
				int type = di.getExpressionType();
				vi.setDataType(getValueItemTypeFromExpressionType(type));
				cvi.addRow(vi);
			}
		}
		diValueItemList.add(cvi);
		return diValueItemList;
	}

	/**
	 * Returns a value type based on the expression type
	 * (2 numeric, 4 date, 5 time, 6 date-time, anything else string)
	 * @param type expression type for which the value type is required
	 * @return value type corresponding to the expression type
	 */
	static ValueDataType getValueItemTypeFromExpressionType(int type)
	{
		if (type == 2)
			return ValueDataType.NUMBER;
		else if (type == 4)
			return ValueDataType.DATE;
		else if (type == 5)
			return ValueDataType.TIME;
		else if (type == 6)
			return ValueDataType.TIME_STAMP;
		else
			return ValueDataType.STRING;
	}

	/**
	 * Same mapping as getValueItemTypeFromExpressionType but returns ValueDataTypeEnum, so both
	 * must change together. For example, 6 gives TIME_STAMP and 3 gives STRING.
	 */
	static ValueDataTypeEnum getValueItemTypeFromExpressionType2(int type)
	{
		if (type == 2)
			return ValueDataTypeEnum.NUMBER;
		else if (type == 4)
			return ValueDataTypeEnum.DATE;
		else if (type == 5)
			return ValueDataTypeEnum.TIME;
		else if (type == 6)
			return ValueDataTypeEnum.TIME_STAMP;
		else
			return ValueDataTypeEnum.STRING;
	}
 

	/**
	 * Generates the Data object items for the {@link List} of {@link PhysicalTableInterface} objects
	 * @param mdItems {@link List} of {@link PhysicalTableInterface} objects
	 * @return {@link List} of {@link ColumnValueItem} objects
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	private List<ColumnValueItem> populateTableValueItemList(List<PhysicalTableInterface> mdItems) throws ServiceException, RemoteException
	{
		List<ColumnValueItem> tableValueItemList = new ArrayList<ColumnValueItem>();
		ColumnValueItem cvi = new ColumnValueItem();
		if (mdItems.size() > 0)
		{
			// The group takes the name of the first table's library.
			PhysicalTableInterface table = mdItems.get(0);
			cvi.setDataType(ValueDataType.METADATA_ITEM);
			cvi.setName(table.getLibrary().getName());
		}
		for (Iterator<PhysicalTableInterface> iterator = mdItems.iterator(); iterator.hasNext();)
		{
			Object obj = iterator.next();
			if (obj instanceof PhysicalTableInterface)
			{
				PhysicalTableInterface table = (PhysicalTableInterface)obj;
				TableMetadata tm = new TableMetadata();
				tm.setLocation(table.getPathUrl().toString());
				tm.setName(table.getName());
				tm.setType(ValueDataType.TABLE_METADATA);
				cvi.addRow(tm);
			}
		}
		tableValueItemList.add(cvi);
		return tableValueItemList;
	}

	/**
	 * Generates the Data object items for the {@link List} of {@link ColumnInterface} objects
	 * @param mdItems {@link List} of {@link ColumnInterface} objects
	 * @return {@link List} of {@link ColumnValueItem} objects
	 * @throws RemoteException 
	 * @throws ServiceException 
	 */
	private List<ColumnValueItem> populateColumnValueItemList(List<ColumnInterface> mdItems, Locale locale) throws ServiceException, RemoteException
	{
		List<ColumnValueItem> columnValueItemList = new ArrayList<ColumnValueItem>(1);
		ColumnValueItem cvi = null;
		DataSourceInterface ds = null;
		if (mdItems.size() > 0)
		{
			cvi =  new ColumnValueItem();
			ColumnInterface column = mdItems.get(0);
			DataTableInterface dt = column.getTable();
			// All rows share one data source built from the first column's table. 1L is the table
			// type that getValues handles in its first branch.
			ds = new BaseDataSource(1L, dt.getPathUrl().toString());
			cvi.setName(dt.getName());
			cvi.setDataType(ValueDataType.QUERY_ITEM);
		}
		for (Iterator<ColumnInterface> iterator = mdItems.iterator(); iterator.hasNext();)
		{
			Object obj = iterator.next();
			if (obj instanceof ColumnInterface)
			{
				ColumnInterface column = (ColumnInterface)obj;
				QueryItem cm =  new QueryItem(ds, column.getName());
				ColumnAttributes ca = column.getColumnAttributes();
				String label = ca.getDescription();
				if (label == null || label.length() == 0)
					label = column.getName();
				cm.setLabel(label);
				cm.setFormat(ca.getSasFormat());
				cm.setDataType(getColumnType(ca, locale));
				cvi.addRow(cm);
			}
		}
		// A table that is missing or has no columns gives an empty list.
		if (cvi != null)
			columnValueItemList.add(cvi);
		return columnValueItemList;
	}

	/**
	 * Returns the column type based on the columns type and format
	 * @param ca column attributes
	 * @param locale the locale to use for the formatting of the value
	 * @return the column type based on the columns type and format
	 */
	public ValueDataType getColumnType(ColumnAttributes ca, Locale locale)
	{
		// Only the SAS column type "N" can yield a type other than STRING, and the format then
		// decides. The date check runs first and date-time formats also give DATE. For example,
		// "N" with a null or empty format gives NUMBER, and "C" gives STRING.
		ValueDataType columnType = ValueDataType.STRING;
		String ct = ca.getSasColumnType();
		String format = ca.getSasFormat();
		if (ct.equals("N"))
		{
			SASFormat sasFormat = null;
			if (format != null && format.length() > 0)
				sasFormat = SASFormat.getInstance(format, locale);

			if (sasFormat != null && sasFormat.isDateFormat())
				columnType = ValueDataType.DATE;
			else if (sasFormat != null && sasFormat.isTimeFormat())
				columnType = ValueDataType.TIME;
			else if (sasFormat != null && sasFormat.isDateTimeFormat())
				columnType = ValueDataType.DATE;	// TODO : add date-time columndata type
			else
				columnType = ValueDataType.NUMBER;
		}
		return columnType;
	}

	/**
	 * Returns the column type based on the columns type and format
	 * @param ca column attributes
	 * @param locale the locale to use for the formatting of the value
	 * @return the column type based on the columns type and format
	 */
	public ValueDataTypeEnum getColumnType2(ColumnAttributes ca, Locale locale)
	{
		// Same rules as getColumnType, returning ValueDataTypeEnum; both must change together.
		ValueDataTypeEnum columnType = ValueDataTypeEnum.STRING;
		String ct = ca.getSasColumnType();
		String format = ca.getSasFormat();
		if (ct.equals("N"))
		{
			SASFormat sasFormat = null;
			if (format != null && format.length() > 0)
				sasFormat = SASFormat.getInstance(format, locale);

			if (sasFormat != null && sasFormat.isDateFormat())
				columnType = ValueDataTypeEnum.DATE;
			else if (sasFormat != null && sasFormat.isTimeFormat())
				columnType = ValueDataTypeEnum.TIME;
			else if (sasFormat != null && sasFormat.isDateTimeFormat())
				columnType = ValueDataTypeEnum.DATE;	// TODO : add date-time columndata type
			else
				columnType = ValueDataTypeEnum.NUMBER;
		}
		return columnType;
	}

	private CommonLoggerInterface _log=null;
	
	private CommonLoggerInterface  getLog ()
	{
		// The logger is created on first use and then reused.
		if (_log == null)
			_log = LoggerRepository2.getLogger(MetadataValueRetriever.class.getPackage().getName(), new ServicesLogFactory());
		return _log;
	}
}
