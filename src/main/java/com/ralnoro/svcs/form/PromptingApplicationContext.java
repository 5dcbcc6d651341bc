/*
 * Holds one user's prompting state: a reading context whose options map carries the user context
 * and this object, the stored process mediators it has created, a cached list of logical servers,
 * and a reference-counted map of platform connections per logical server. createConnection and
 * closeConnection(server) work as a pair: each create raises a server's count, each close lowers
 * it, and the connection is closed when the count would drop below one. createSQLConnection and
 * createOLAPConnection open their server connections through createConnection, and close(table,
 * connection) gives back one count. destroy tears all of this down and marks the context
 * destroyed, after which any method that needs the user context throws IllegalStateException.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.iom.SAS.IWorkspace;
import com.ralnoro.iom.SAS.IWorkspaceHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASMDX.IMDXServer;
import com.ralnoro.iom.SASMDX.IMDXServerHelper;
import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.metadata.remote.OLAPSchema;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface;
import com.ralnoro.prompts.storedprocess.StoredProcessMediator;
import com.ralnoro.prompts.storedprocess.StoredProcessMediatorImpl;
import com.ralnoro.prompts.valueprovider.dynamic.DataProviderUtil;
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryConfiguration;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.DAVRepositoryInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.LogicalServerFilter;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.uiconfig.ApplicationContext;
import com.ralnoro.uiconfig.ResourceBundleDelegate;
import com.ralnoro.util.Strings;
import com.ralnoro.util.ValidateArg;
import com.ralnoro.util.anno.NotNull;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final
class PromptingApplicationContext
    implements ApplicationContext 
{
    /**
     * Assigned in the constructor and used for debug and warning output.
     */
    private CommonLoggerInterface logger = null;
    /**
     * Outer key is a logical server; the inner map holds the server's one connection and how many
     * callers currently hold it. Lookups depend on LogicalServerInterface equality, and the inner
     * maps are plain HashMaps, so every method that changes them is synchronized on this object.
     */
    private Map<LogicalServerInterface, Map<ConnectionInterface,Integer>> _serverToConnectionMap =
        new ConcurrentHashMap<LogicalServerInterface, Map<ConnectionInterface,Integer>>();
    /**
     * Filled by getLogicalServers only while it is empty, so later calls return the cached
     * entries; destroy empties it.
     */
    private List<LogicalServerInterface> _serverList = new CopyOnWriteArrayList<LogicalServerInterface>();
    private PromptsReadingContext promptsReadingContext    = null;
    /**
     * Set only at the end of destroy and checked by getUserContext.
     */
    private boolean               destroyed         = false;
    /**
     * Every mediator handed out by newStoredProcessMediator is kept here so destroy can release
     * it.
     */
    private List<StoredProcessMediator> mediatorList = new CopyOnWriteArrayList<StoredProcessMediator>();
    
    private ResourceBundleDelegate resourceBundleDelegate;
    
    // ApplicationContext instance key
    public static final String PROMPTING_APPLICATION_CONTEXT = "com.ralnoro.prompts.midtier.PromptingApplicationContext";

    /**
     * This is a convenience constructor for backwards compatibility and allows
     * clients to pass a map in to initialize options. 
     * @see #setOptions( Map<String,Object> )
     * @deprecated
     */
    @Deprecated
    public PromptingApplicationContext(UserContextInterface userContext, Map<String, Object> optionsMap)
    {
        // Common initialization
        this(userContext);
        
        // Load any passed options onto the reading context
        setOptions(optionsMap);
        
        // Re-added after setOptions because the passed map may carry this same key with another
        // value, and putAll would have replaced the self-reference.
        promptsReadingContext.getOptionsMap().put("com.ralnoro.uiconfig.ApplicationContext", this);
    }    
    
    

    /**
     * Constructor
     * @param userContext  The userContext to pass up when constructing services   
     */
   public PromptingApplicationContext(UserContextInterface userContext)
   {
        // getUserContext later reads the user context back from this reading context's options map
        // under the USER_CONTEXT key.
        promptsReadingContext = PersistenceFactoryWithServices.newReadingContext(userContext);
        try 
        {
            // A RemoteException while fetching the session context is rethrown as an
            // IllegalArgumentException, so construction never fails with a checked exception.
            ValidateArg.notNull(userContext.getSessionContext(), "userContext.getSessionContext()");
        } 
        catch (RemoteException e) 
        { 
            throw new IllegalArgumentException(e);
        }
        
        logger = LoggerRepository2.getLogger(this.getClass().getName(), null);
        
        // Registers this object in its own options map, so code that only has the options map can
        // reach the application context.
        promptsReadingContext.getOptionsMap().put("com.ralnoro.uiconfig.ApplicationContext", this);
   }    
    
    /**
     * Copy settable properties from ApplicationContext to PromptingApplicationContext instance
     * @param appContext ApplicationContext to copy settable properties from
     */
    public void loadFromApplicationContext( ApplicationContext appContext)
    {

        // A null source changes nothing; otherwise options are merged into the existing map and
        // the delegate is replaced, even by null.
        if( null != appContext )
        {
            setOptions(appContext.getOptions());
            setResourceBundleDelegate(appContext.getResourceBundleDelegate());
        }
    }
    
    /**
     * Release order is reading context, mediators, cached servers, every pooled connection
     * regardless of its count, then the resource bundle delegate. A mediator that throws
     * RemoteException is logged and the loop continues with the rest.
     */
    public synchronized void destroy()
    {
        logger.debug("destroy() called");
        promptsReadingContext.destroy(); 
        
        for( StoredProcessMediator mediator : mediatorList )
        {
            try 
            { 
                mediator.destroy(); 
            } 
            catch( RemoteException e ) { logger.warn(e.getMessage()); }
        }
        
        mediatorList.clear();
        _serverList.clear();
        closeConnection();
        
        if ( null != resourceBundleDelegate )
        {
            resourceBundleDelegate.destroy();
        }
        
        destroyed = true;
    }
    
    public final UserContextInterface getUserContext()
    {
        if( isDestroyed() ) 
        {
            // Every method that reaches the user context through this getter fails once destroy
            // has run.
            throw new IllegalStateException("PromptingApplicationContext: This context has been destroyed.");
        }
        
        return (UserContextInterface)promptsReadingContext.getOptionsMap().get("USER_CONTEXT");    
    }
    
    public final boolean isDestroyed()
    {
        return destroyed;
    }

    @Override
    public final Map<String, Object> getOptions() 
    {
        // The same map that setOptions writes into and getUserContext reads from.
        return promptsReadingContext.getOptionsMap();
    }
    
    /**
     * Returns a mediator object for the stored process invocation
     * @param spDefinition  The stored process definition
     * @throws ServiceException if there is a problem creating the mediator
     * @throws RemoteException if there is a problem creating the mediator
     * @throws IllegalStateException if this context has been destroyed
     */
    public final StoredProcessMediator newStoredProcessMediator(@NotNull StoredProcessDefinitionInterface spDefinition)
            throws ServiceException, RemoteException, IllegalStateException 
    {
        // getUserContext throws after destroy, so no mediator is created or tracked on a destroyed
        // context.
        StoredProcessMediator mediator =  StoredProcessMediatorImpl.newInstance(getUserContext().getSessionContext(), spDefinition);
        mediatorList.add(mediator);
        logger.debug("new stored process mediator created for prompt named:", spDefinition.getPromptName());
        return mediator;
    }   
    
    public final PromptsReadingContext getPromptsReadingContext() 
    {
        return promptsReadingContext;
    }           
    
    public List<LogicalServerInterface> getLogicalServers() throws RemoteException, ServiceException
    {
        UserContextInterface userContext = getUserContext();
        // With no user context the cached list is returned as it stands, which may be empty.
        if (userContext == null) {
            return _serverList;
        }
        // An empty cache triggers a full search; if that search finds nothing, the next call
        // searches again.
        if(_serverList.size()==0)
        {
            List<RepositoryInterface> repositories =
                userContext.getRepositories();
            if (repositories != null) {
                //Remove Duplicate
                List<String> idsAdded = new ArrayList<String>();
                // DAV repositories are skipped, and idsAdded is shared across all repositories so
                // a server found in two of them is added once.
                for (RepositoryInterface repos: repositories){
                    if (!(repos instanceof DAVRepositoryInterface)){
                        addLogicalServersToList(repos,idsAdded);
                    }
                }
            }
        }
        return _serverList;
    }

    private void addLogicalServersToList(RepositoryInterface repos, List<String> idsAdded) throws ServiceException, RemoteException
    {
        if (null != repos){
            List<BrowseMetadata> servers = repos.browseSearch(new LogicalServerFilter());
                for (int i=0; i<servers.size(); i++) 
                {
                    BrowseMetadata server = servers.get(i);
                    // The key serves both for removing duplicates and for fetching the object; for
                    // example, if two repositories report the same key, the second is skipped
                    // before any fetch.
                    String id = server.getReposId() + "/" + server.getSmartType();
                    if (!idsAdded.contains(id)){
                     idsAdded.add(id);
                    }
                    else{
                        continue;
                    }
                    MetadataInterface metadata = repos.fetch(id);      
                    // Fetched objects that are not logical servers are ignored.
                    if ((metadata!=null) && (metadata instanceof LogicalServerInterface))
                    {
                        _serverList.add((LogicalServerInterface) metadata);
                    }
                }
        }
    }


    /**
     * Uses the first workspace server of the table's library, and each successful call adds one to
     * that server's connection count, so it must be matched by close(table, connection). Returns
     * null when the library lists no workspace servers.
     */
    public synchronized Connection createSQLConnection(PhysicalTableInterface table) throws
    SQLException, ServiceException, RemoteException,
    ConnectionFactoryException, MdException, GenericError,
    ServerConnectionException
    {
        SASLibraryInterface library = DataProviderUtil.getLibrary(table);
        MVAConnection connection = null;
        List<LogicalServerInterface> logicalServerList = library.getWorkspaceServers();
        if (logicalServerList!= null && logicalServerList.size()>0) {
            LogicalServerInterface  logicalServer = logicalServerList.get(0);
            ConnectionInterface connectionFactory = createConnection(logicalServer);
            try {
            org.omg.CORBA.Object obj = connectionFactory.getObject();
            IWorkspace iWorkspace = IWorkspaceHelper.narrow(obj);
            Properties connectionProps = new Properties();
            String libname = library.getLibref();
            UserContextInterface userContext = getUserContext();
            // Non-DBMS libraries that are not preassigned pass the generated library text in the
            // librefs property; preassigned ones get nothing extra.
            if(!library.isDBMSLibname()){
                    if(! library.isPreassigned()){
                        libname = getLibName(userContext, library);
                        connectionProps.put ("librefs", libname);
                    }
            }
    //DBMS library: submit the LIBNAME statement to the workspace
            else {
                // For a DBMS library the generated statement is submitted to the workspace before
                // the JDBC connection is built.
                libname = getLibName(userContext, library);
                iWorkspace.LanguageService().Submit(libname);
            }
            //Fall back to a new workspace if this one cannot be used
            try{
            connection =new MVAConnection(iWorkspace, connectionProps);
            }catch(SQLException se)
            {
                 // If the JDBC connection cannot be built on this workspace, one retry is made on
                 // a new workspace; a second SQLException propagates to the caller.
                 connection =new MVAConnection(iWorkspace.GetNewWorkspace(), connectionProps);
            }
            } finally {
                // Without a JDBC connection the server connection counted above is released.
                if (connection == null) {
                    // connection is still null here only when an exception is leaving the try, so
                    // the count taken by createConnection is given back before it propagates.
                    closeConnection(logicalServer);
                }
            }
        }
        return connection;
    }

 /**
  * Returns the library text generated from metadata; for the BASE engine the LIBNAME keyword, the
  * engine name and semicolons are stripped, and for any other engine the full statement text is
  * returned unchanged.
  */
 private String getLibName(UserContextInterface userContext, SASLibraryInterface library)
 throws ServiceException, RemoteException, MdException
 {
     // Assumes the repository entity behind the library is a SASLibrary; any other type fails with
     // ClassCastException.
     SASLibrary sasLibrary = (SASLibrary) library.getRepositoryEntity();
     MdLibGenInterface libUtil = MdModelUtil.getInstance(userContext);
     String  libname = libUtil.genLibname(sasLibrary);
     String engine = library.getEngine();
     StringBuffer sb = new StringBuffer(libname);
     if("BASE".equalsIgnoreCase(engine))
     {
         sb = Strings.replace(sb, "LIBNAME ", "");
         sb = Strings.replace(sb,engine,"");
         sb = Strings.replace(sb, ";", "");
     }
     return sb.toString();
 }

    /**
     * Closes the JDBC connection, ignoring SQLException, and then always gives back one count on
     * the library's first workspace server, even when sqlConnection is null. The library lookup
     * must yield the same first workspace server as in createSQLConnection, or a different
     * server's count is lowered.
     */
    public void close(PhysicalTableInterface table, Connection sqlConnection)
    {
        if (sqlConnection != null)
        {
            try
            {
                sqlConnection.close();
                // Clears only the local parameter; the caller's reference is unaffected.
                sqlConnection = null;
            }
            catch (SQLException e)
            {

            }
        }
            try
            {
                SASLibraryInterface library = DataProviderUtil.getLibrary(table, Locale.getDefault());
                List<LogicalServerInterface> logicalServerList = library.getWorkspaceServers();
                if (logicalServerList!= null && logicalServerList.size()>0) {
                    LogicalServerInterface logicalServer = logicalServerList.get(0);
                    closeConnection(logicalServer);
                }
              }
                catch(ServiceException e)
                {
                    // Lookup failures are printed and not rethrown, so close itself never throws.
                    System.out.println("Error closing Connection");
                }
                catch(RemoteException e)
                {
                    System.out.println("Error closing Connection");
                }
                catch (ServerConnectionException e) {
                    System.out.println("Error closing Connection");
                }
    }
    
    /**
     * The first deployed component that is a logical server gets a connection and a session in the
     * user's locale, which is returned. With none, null is returned.
     */
    public ISession createOLAPConnection(Cube cube) throws RemoteException,
    MdException, ServiceException, ConnectionFactoryException, GenericError
    {
    // The count taken through createConnection is not lowered by close(ISession); only
    // closeConnection(server) or destroy releases it.
    OLAPSchema olapSchema = cube.getAssociatedOLAPSchema();
    List components = olapSchema.getDeployedComponents();
    ISession iSession = null;
    for(Object o : components) 
    {
         if(o instanceof LogicalServerInterface){
             @SuppressWarnings("cast")
            ConnectionInterface conn = createConnection((LogicalServerInterface)o);
             org.omg.CORBA.Object obj = conn.getObject();
             IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
             // The session takes the user's locale in its string form, and getUserContext throws
             // here if the context was destroyed.
             iSession = mdxServer.CreateSession(getUserContext().getLocale().toString());
             break;
         }
    }
   
    return iSession;
    }
    
    public void close(ISession iSession) throws GenericError
   {
        if (iSession != null)
        {
            iSession.Close();
        }
    }

/**
 * A known server gets its pooled connection back with its count raised by one; an unknown server
 * gets a new connection from a platform factory configured for that server and the user's session
 * context, stored with count 1. For example, a first call stores count 1, a second call returns
 * the same connection with count 2.
 */
public synchronized ConnectionInterface createConnection(LogicalServerInterface logicalServer)
        throws ConnectionFactoryException, IllegalStateException, ServiceException, RemoteException
{   ConnectionInterface connection = null;
    if(_serverToConnectionMap.containsKey(logicalServer))
    {
        Map<ConnectionInterface,Integer> connMap =_serverToConnectionMap.get(logicalServer);
        Set<Map.Entry<ConnectionInterface,Integer>> es = connMap.entrySet();
        for( Map.Entry<ConnectionInterface,Integer> entry : es )
        {
            ConnectionInterface conn = entry.getKey();
            if (conn != null)
            {
                Integer i = entry.getValue();
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so the loop over its entries can go on without
                // ConcurrentModificationException.
                connMap.put(conn, ++i);
                connection= conn;
            }
            
        }
    }
    else
    {
        UserContextInterface userContext = getUserContext();
        PlatformConnectionFactoryConfiguration config = 
            PlatformConnectionFactoryConfiguration.createFactoryConfiguration(logicalServer, userContext.getSessionContext());
        
        PlatformConnectionFactoryInterface factory = 
                     PlatformConnectionFactoryManager.getPlatformConnectionFactory( config );
        connection = factory.getConnection(userContext);
        HashMap<ConnectionInterface, Integer> newConnMap = new HashMap<ConnectionInterface, Integer>();
        newConnMap.put(connection, 1);
        _serverToConnectionMap.put(logicalServer, newConnMap);
    }
   return connection;
}
    
    
/**
 * Lowers a server's count by one, or closes the connection and forgets the server when the count
 * is 1 or less; an unknown server is a no-op. For example, a count of 2 becomes 1, and the next
 * call closes the connection.
 */
public synchronized void closeConnection(LogicalServerInterface logicalServer)
    {
        if(_serverToConnectionMap.containsKey(logicalServer))
        {
            Map<ConnectionInterface,Integer> connMap = _serverToConnectionMap.get(logicalServer);
            Set<Map.Entry<ConnectionInterface,Integer>> es = connMap.entrySet();
            for(Map.Entry<ConnectionInterface,Integer> entry : es)
            {
                ConnectionInterface connection = entry.getKey();
                synchronized(connection)
                {
                    if(connection!= null)
                    {
                        int numConnection = entry.getValue();
                        if(numConnection<=1)
                        {
                            connection.close();
                            connection = null;
                            // Removing from the outer map does not disturb the loop, which walks
                            // only the inner map.
                            _serverToConnectionMap.remove(logicalServer);
                        }
                        else
                        {
                            numConnection--;
                            entry.setValue(numConnection);
                        }
                    }
                }
            }
        }
    }


/**
 * Closes every pooled connection whatever its count and empties the map, so later
 * closeConnection(server) calls do nothing and createConnection opens fresh connections.
 */
public synchronized void closeConnection()
{
    for( Map<ConnectionInterface,Integer> connMap : _serverToConnectionMap.values() )
    {
        Set<Map.Entry<ConnectionInterface,Integer>> es = connMap.entrySet();
        for( Map.Entry<ConnectionInterface,Integer> entry : es )
        {
            ConnectionInterface connection = entry.getKey();
            synchronized(connection)
            {
                if(connection!= null)
                {
                    {
                    connection.close();
                    connection = null;
                    }
                }
            }
        }
    }
    _serverToConnectionMap.clear();
}

/**
 * Compares the server's class identifier with a fixed identifier, ignoring case; null or any
 * object that is not a LogicalServerInterface gives false.
 */
public static boolean isOLAPServer(Object logicalServer) throws RemoteException, ServiceException
{
    String serverId = "f3f46472-1e31-11d5-87c2-00c04f38f9f6";
    if(logicalServer != null && logicalServer instanceof LogicalServerInterface){
        return ((LogicalServerInterface)logicalServer).getClassIdentifier().equalsIgnoreCase(serverId);
    }
    return false;
}


/**
 * Unlike isOLAPServer there is no null or type check here, so a null argument throws
 * NullPointerException.
 */
public static boolean isWorkspaceServer(LogicalServerInterface logicalServer) throws RemoteException,
        ServiceException
{
    String serverId = "440196d4-90f0-11d0-9f41-00a024bb830c";
                return logicalServer.getClassIdentifier().equalsIgnoreCase(serverId);
            
}

public static boolean isStoredProcessServer(LogicalServerInterface logicalServer) throws RemoteException,
ServiceException
{
    String serverId = "15931e31-667f-11d5-8804-00c04f35ac8c".toLowerCase();
    // Same case-insensitive class identifier comparison as the other two checks.
    return logicalServer.getClassIdentifier().equalsIgnoreCase(serverId);
}   

@Override
public ResourceBundleDelegate getResourceBundleDelegate() 
{
    return resourceBundleDelegate;
}

/**
 * A null map is ignored; entries are merged with putAll, so they can replace existing keys,
 * including USER_CONTEXT and this context's own entry.
 */
public void setOptions(Map<String, Object> optionsMap)
{
    if ( null != optionsMap )
    {
        promptsReadingContext.getOptionsMap().putAll( optionsMap );
    }
}

/**
 * The previous delegate is not destroyed here; destroy releases only the delegate that is current
 * at that time.
 */
public void setResourceBundleDelegate(ResourceBundleDelegate delegate) 
{
    resourceBundleDelegate = delegate;
}
}
