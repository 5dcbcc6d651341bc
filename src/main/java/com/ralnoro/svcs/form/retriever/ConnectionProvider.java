package com.ralnoro.svcs.form.retriever;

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
import com.ralnoro.rio.MVAConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.PromptingApplicationContext;
import com.ralnoro.util.Strings;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

/**
 * Internal class to provide utility methods for creating JDBC and OLAP 
 * connections.
 *
 */
class ConnectionProvider
{
	//
	// DATABASE connections
	//
	
    public static Connection createSQLConnection(
    	PromptingApplicationContext paContext, 
    	PhysicalTableInterface table)
		throws SQLException, ServiceException, RemoteException,
			ConnectionFactoryException, MdException, GenericError
    {
    	//
    	// Get Library from physical table.
    	//
    	final SASLibraryInterface library = table.getLibrary();

		//
		// Create the MVA connection
		//
		MVAConnection connection = null;
    	// Returns null when the library has no workspace server, so callers must handle a null
    	// connection.
    	final List<LogicalServerInterface> logicalServerList = library.getWorkspaceServers();
    	if ((logicalServerList != null) && (logicalServerList.size() > 0))
		{
    		// Only the first workspace server in the list is used. Any others are ignored.
    		final LogicalServerInterface logicalServer = logicalServerList.get(0);
    		final ConnectionInterface connectionFactory = paContext.createConnection(logicalServer);
    		
    		final org.omg.CORBA.Object obj = connectionFactory.getObject();
    		final IWorkspace iWorkspace = IWorkspaceHelper.narrow(obj);
		   
    		// Set up the properties of the connection.
    		final Properties connectionProps = new Properties();
    		
    		// Set the library name.
    		String libname = table.getLibrary().getLibref();
    		
    		final UserContextInterface userContext = paContext.getUserContext();
	    	// A preassigned non-DBMS library keeps its plain libref. Any other library gets the
	    	// text generated from its metadata.
	    	if(!library.isDBMSLibname())    		
	    	{  
	    		if (!library.isPreassigned())
	    		{
	    			libname = getLibName(userContext, library);
	    		}
	    	}
	    	else //DBMS library
	    	{
	    		//the actual database and schema must be passed if the library is DBMS
	    		libname = getLibName(userContext, library);	    		
	    		// For DBMS libraries the generated text is run on the workspace, so the library is
	    		// assigned there before the connection is opened.
	    		iWorkspace.LanguageService().Submit (libname);
	    	}// else
	    	
			// The same string chosen above is passed as the "librefs" property, whichever branch
			// produced it.
			connectionProps.put("librefs", libname);	    	

	    	//create the MVA connection
			connection = new MVAConnection(iWorkspace, connectionProps);
		 }// if
 
    	return connection;
    }// createSQLConnection
    
    /**
     * Builds the library text from the repository entity behind the library. The text is only
     * rewritten when the engine is BASE. Other engines get the generated text unchanged.
     */
    private static String getLibName(final UserContextInterface userContext, 
    		final SASLibraryInterface library)
    	throws ServiceException, RemoteException, MdException
    {    		
			final SASLibrary sasLibrary = (SASLibrary)library.getRepositoryEntity();
			
			final MdLibGenInterface libUtil = MdModelUtil.getInstance(userContext);
			final String libname = libUtil.genLibname(sasLibrary);
			
			final String engine = library.getEngine();
			
	    	// for BASE libraries, strip the LIBNAME statement keywords
	    	StringBuffer sb = new StringBuffer(libname);
			// For BASE, the LIBNAME keyword, the engine name and the semicolons are removed from
			// the text.
			if ("BASE".equalsIgnoreCase(engine))
			{
        		sb = Strings.replace(sb, "LIBNAME ", "");   
				// only the engine name after the libref, not a part of the libref or path
				final int at = sb.indexOf(" " + engine);
				if (at >= 0)
				{
					sb.delete(at + 1, at + 1 + engine.length());
				}
				sb = Strings.replace(sb, ";", "");
			}
			
    		return sb.toString();
    }// getLibName
    
    public static void close(final Connection sqlConnection)
    	throws SQLException
    {
    	// Null is accepted and ignored, so the possibly-null result of createSQLConnection can be
    	// passed straight here.
    	if (sqlConnection != null)
    	{
    		sqlConnection.close();
    	}// if
    }// close
    
    
    
    //
    // OLAP connections
    //

	/**
	 * Create an OLAP session on the OLAP server
	 */
    public static ISession createOLAPConnection(
    	final PromptingApplicationContext paContext,
    	final Cube cube
    )
    	throws RemoteException, MdException, ServiceException, 
    		ConnectionFactoryException, GenericError
    {
    	final OLAPSchema olapSchema = cube.getAssociatedOLAPSchema();
    	
    	final List components = olapSchema.getDeployedComponents();
    	
    	// Stays null when the schema has no deployed logical server.
    	ISession iSession = null;
    	// A session is opened on the first logical server among the components, as
    	// createSQLConnection uses the first workspace server.
    	for (Object o : components)
    	{
    		if (o instanceof LogicalServerInterface)
    		{
    			final ConnectionInterface conn = paContext.createConnection((LogicalServerInterface) o);
    			
    			final org.omg.CORBA.Object obj = conn.getObject();
    			final IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
    			// The session is created with the user's locale, in its toString form.
    			iSession = mdxServer.CreateSession(paContext.getUserContext().getLocale().toString());
    			break;
	    	}// if
    	}// for
    	    	    	
    	return iSession;
    }// createOLAPConnection

	/**
	 * Close an OLAP connection
	 */
    public static void close(final ISession iSession)
    	throws GenericError
    {
    	// Null is ignored, matching the null that createOLAPConnection can return.
    	if (iSession != null)
    	{
    		iSession.Close();
    	}// if
    }// close

}
