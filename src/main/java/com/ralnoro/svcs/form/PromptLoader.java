package com.ralnoro.svcs.form;

import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.entities.persist.EntityConverter;
import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceFactory;
import com.ralnoro.iquery.metadata.IntelligentQueryMetadataServiceInterface;
import com.ralnoro.iquery.metadata.MetadataException;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.ValidationEntry;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.StoredProcessDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.StoredProcessBaseInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.uiconfig.ContextEnabledObject;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.Strings;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.ComponentLogFactoryInterface;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.log.fs.ServicesLogFactory;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PersistHelper;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

import flex.messaging.MessageException;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PromptLoader extends PromptModelCache
{
    public static final String RB_KEY = "PromptLoader.";
   
    static
    {
        /* Initialize the registry. */
        init();
    }
   
    public static void init()
    {
        FormUtil.initializeRegistry();
    }

    private static void throwFlexException(Throwable t)
    {
        if ( t != null)
        {
            MessageException ex = new MessageException(t.getLocalizedMessage(), t);

            Map extendedData = new HashMap();
            String traceback = FormUtil.getStackTrace(t);
            extendedData.put("traceback", traceback);
            extendedData.put("rootCause", ChainedException.getRootException(t).getLocalizedMessage());
            ex.setExtendedData(extendedData);
            ex.setStackTrace(t.getStackTrace());
            
            throw ex;
        }
    }
    
    /**
     * Creates a new empty PromptGroup object and returns it attached to a new ID.
     * 
     * @param locale The locale to use for loading this PromptGroup. Cannot be null.
     * @return A GroupDTO object created from a new empty PromptGroup object.
     * @deprecated in favor of newPromptGroup(Map, String)
     */
    @Deprecated
    public static Object newPromptGroup(String locale)
    {
        return newPromptGroup(FormUtil.createContext(locale, null), locale);
    }

    /**
     * Creates a new empty PromptGroup object and returns it attached to a new ID.
     * 
     * @param context Contextual state.
     * @param locale The locale to use for loading this PromptGroup. Cannot be null.
     * @return A GroupDTO object created from a new empty PromptGroup object.
     */
    public static Object newPromptGroup(Map context, String locale)
    {
        updateContext(context, locale);
        PromptGroupInterface promptGroup = new PromptGroup();
        return loadObject(promptGroup, null, context, locale);
    }
    
    /**
     * Retrieves the prompt group defined at the specified path and associates it with a new
     * ID. The prompt values are initialized with the current values and defaults from the Java 
     * object model, and the specified path object (if any).
     * 
     * @param location The location in the Metadata repository to find the desired item.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param locale
     * @return A GroupDTO object created from the Metadata object at the specified location.
     * @deprecated in favor of loadFromPathUrl
     */
    @Deprecated
    public static Object loadObjectFromPathUrl(String location, Map<String, Object> promptNameValueMap, String locale)
    {
        return loadObjectFromPathUrl(location, promptNameValueMap, FlexContextUtil.getUserContext(), locale);
    }

    /**
     * Retrieves the prompt group defined at the specified path and associates it with a new
     * ID. The prompt values are initialized with the current values and defaults from the Java 
     * object model, and the specified path object (if any).
     * 
     * @param location The location in the Metadata repository to find the desired item.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param userContext The SAS Message userContext object.
     * @param locale
     * @return A GroupDTO object created from the Metadata object at the specified location.
     * @deprecated in favor of loadFromPathUrl
     */
    @Deprecated
    public static Object loadObjectFromPathUrl(String location, Map<String, Object> promptNameValueMap, UserContextInterface userContext, String locale)
    {
        return loadFromPathUrl(location, promptNameValueMap, FormUtil.createContext(locale, userContext), locale);
    }

    /**
     * Retrieves the prompt group defined at the specified path and associates it with a new
     * ID. The prompt values are initialized with the current values and defaults from the Java 
     * object model, and the specified path object (if any).
     * 
     * @param location The location in the Metadata repository to find the desired item.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param context Contextual state.
     * @param locale
     * @return A GroupDTO object created from the Metadata object at the specified location.
     */
    public static Object loadFromPathUrl(String location, Map<String, Object> promptNameValueMap, Map context, String locale)
    {
        updateContext(context, locale);
        UserContextInterface userContext = FormUtil.getUserContext(context);
        if ( userContext == null)
        {
            throwFlexException(new IllegalArgumentException(
                    RB.getStringResource(RB_KEY, "noConnection.txt", XmlUtil.xmlToLocale(locale))));
            return null;
        }

        if (location != null)
        {
            try
            {
                PathUrl newPathUrl = null;
                if ( PathUrl.isAbsolutePath( location))
                {
                    newPathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), location);
                }
                else
                {
                    newPathUrl = PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl( location));
                }
                return loadObject(newPathUrl, promptNameValueMap, context, locale);
            }
            catch (Exception e)
            {
                throwFlexException(e);
                return null;
            }
        }

        return null;
    }
 
    /**
     * Loads and instantiates the specified stored process.
     * 
     * @param userContext
     * @param path
     * @param locale to use
     * @return stored process
     */
    private static StoredProcessBaseInterface loadSTP(UserContextInterface userContext, PathUrl path, Locale locale) throws MetadataException, ServiceException, RemoteException, BackingStoreException
    {
        if ( userContext == null)
        {
            throwFlexException(new IllegalArgumentException(
                    RB.getStringResource(RB_KEY, "noConnection.txt", locale)));
            return null;
        }
        
        // Get the stored process object from metadata
        Object sessionLock = null;
        try
        {
            IntelligentQueryMetadataServiceInterface IQMetadataService = 
                IntelligentQueryMetadataServiceFactory.newService();
    
            // lock the context
            sessionLock = userContext.getSessionContext().lock(PromptLoader.class.getName());
            StoredProcessInterface storedProcess = 
                (StoredProcessInterface) IQMetadataService.getMetadataInterface(userContext.getSessionContext(), path);
    
            Object sp = storedProcess.newServiceObject();
            StoredProcessBaseInterface o = null;
            if (sp instanceof com.ralnoro.services.storedprocess.StoredProcessInterface)
            {
                o = (StoredProcessBaseInterface) sp;
            }
            else if (sp instanceof StoredProcess2Interface)
            {
                o = (StoredProcess2Interface) sp;
            }
            
            return o;
        }
        finally 
        {
            // unlock the context
            if (sessionLock != null)
            {
                userContext.getSessionContext().unlock(sessionLock);
            }
        }
    }
    
    private static PromptValuesInterface getPromptValues(StoredProcessBaseInterface spbi, LoggerFactoryInterface logFactory) throws BackingStoreException, RemoteException
    {
        /* Extract the prompts */
        PromptValuesInterface pv = null;
        if ( spbi instanceof com.ralnoro.services.storedprocess.StoredProcessInterface)
        {
            PromptGroupInterface group = EntityConverter.DEFAULT_INSTANCE.newPromptGroup((com.ralnoro.services.storedprocess.StoredProcessInterface) spbi, logFactory);
            pv = new PromptValues(group);
        }
        else
        {
            if (spbi instanceof StoredProcess2Interface)
            {
                pv = ((StoredProcess2Interface) spbi).getPromptValues();
            }
        }
        return pv;
    }
    
    /**
     * Takes an XML string that represents a PromptGroupInterface or PromptValuesInterface
     * and returns a reference to the new object as a GroupDTO object.
     * 
     * @param xml A String containing the XML representation of a prompt group or values object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param locale
     * @return A GroupDTO object.
     * @deprecated in favor of loadFromXML
     */
    @Deprecated
    public static Object loadObjectFromXML(String xml, Map<String, Object> promptNameValueMap, String locale)
    {
        return loadObjectFromXML(xml, promptNameValueMap, FlexContextUtil.getUserContext(), locale);
    }
    
    /**
     * Takes an XML string that represents a PromptGroupInterface or PromptValuesInterface
     * and returns a reference to the new object as a GroupDTO object.
     * 
     * @param xml A String containing the XML representation of a prompt group or values object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param userContext The SAS Message userContext object.
     * @param locale
     * @return A GroupDTO object.
     * @deprecated in favor of loadFromXML
     */
    @Deprecated
    public static Object loadObjectFromXML(String xml, Map<String, Object> promptNameValueMap, UserContextInterface userContext, String locale)
    {
        return loadFromXML(xml, promptNameValueMap, FormUtil.createContext(locale, userContext), locale);
    }

    /**
     * Takes an XML string that represents a PromptGroupInterface or PromptValuesInterface
     * and returns a reference to the new object as a GroupDTO object.
     * 
     * @param xml A String containing the XML representation of a prompt group or values object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param context Contextual state.
     * @param locale
     * @return A GroupDTO object.
     */
    public static Object loadFromXML(String xml, Map<String, Object> promptNameValueMap, Map context, String locale)
    {
        updateContext(context, locale);
        return loadObject(xml, promptNameValueMap, context, locale);
    }

    /**
     * Takes an ID of a PromptStorage object and returns a reference to the object
     * as a GroupDTO object.
     * 
     * @param id The ID associated with a PromptStorage object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param locale  
     * @return A GroupDTO object.
     * @deprecated in favor of loadFromID
     */
    @Deprecated
    public static Object loadObjectFromID(String id, Map<String, Object> promptNameValueMap, String locale)
    {
        return loadObjectFromID(id, promptNameValueMap, FlexContextUtil.getUserContext(), locale);
    }

    /**
     * Takes an ID of a PromptStorage object and returns a reference to the object
     * as a GroupDTO object.
     * 
     * @param id The ID associated with a PromptStorage object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param userContext The SAS Message userContext object.
     * @param locale  
     * @return A GroupDTO object.
     * @deprecated in favor of loadFromID
     */
    @Deprecated
    public static Object loadObjectFromID(String id, Map<String, Object> promptNameValueMap, UserContextInterface userContext, String locale)
    {
        return loadFromID(id, promptNameValueMap, FormUtil.createContext(locale, userContext), locale);
    }

    /**
     * Takes an ID of a PromptStorage object and returns a reference to the object
     * as a GroupDTO object.
     * 
     * @param id The ID associated with a PromptStorage object.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param context Context requesting this method.
     * @param locale  
     * @return A GroupDTO object.
     */
    public static Object loadFromID(String id, Map<String, Object> promptNameValueMap, Map context, String locale)
    {
        Locale inputLocale = XmlUtil.xmlToLocale(locale);
        updateContext(context, locale);

        try
        {
            PromptStorage promptStorage = getPromptStorage(id);
            if ( promptStorage == null) 
            {
                return null;
            }

            if ( promptNameValueMap != null && !promptNameValueMap.isEmpty())
            {
                updatePromptValues( promptNameValueMap, promptStorage.promptValues);
            }
            
            attachPromptValues( promptStorage.promptValues, promptStorage, context, inputLocale);
            
            if ( promptStorage.promptValues == null)
            {
                return null;
            }
            return FormUtil.newGroup(promptStorage.promptValues.getPromptGroup(), promptStorage, context, inputLocale);
        }
        catch (Exception e)
        {
            throwFlexException( e);
            return null;
        }
    }

    /**
     * Takes either the path to a prompt group, prompt or stored process in the metadata server
     * (as a PathUrl), or a reference to a Prompt Group In Memory  (<code>PromptGroupInterface</code>) or 
     * Values in Memory (<code>PromptValuesInterface</code>), or a reference to the XML 
     * form of an In Memory Object (stored as a String) and returns a reference to the object 
     * as a GroupDTO object. If a String is passed in, it is assumed to be a valid XML structure
     * that represents either a prompt group or values object.
     * @param object Either a PromptGroupInterface, PromptValuesInterface, PathUrl or String containing
     * an XML representation of an in-flight component's String content.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param locale  
     * @return A GroupDTO object or a field object.
     * @deprecated in favor of loadObject
     */
    @Deprecated
    public static Object load(Object object, Map<String, Object> promptNameValueMap, String locale)
    {
        return load( object, promptNameValueMap, FlexContextUtil.getUserContext(), locale);
    }

    /**
     * Takes either the path to a prompt group, prompt or stored process in the metadata server
     * (as a PathUrl), or a reference to a Prompt Group In Memory (<code>PromptGroupInterface</code>) or 
     * Values in Memory (<code>PromptValuesInterface</code>), or a reference to the XML 
     * form of an In Memory Object (stored as a String) and returns a reference to the object 
     * as a GroupDTO object. If a String is passed in, it is assumed to be a valid XML structure
     * that represents either a prompt group or values object.
     * @param object Either a PromptGroupInterface, PromptValuesInterface, PathUrl or String containing
     * an XML representation of an in-flight component's String content.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param userContext The SAS Message userContext object.
     * @param locale  
     * @return A GroupDTO object or a field object.
     * @deprecated in favor of loadObject
     */
    @Deprecated
    public static Object load(Object object, Map<String, Object> promptNameValueMap, UserContextInterface userContext, String locale)
    {
        return loadObject( object, promptNameValueMap, FormUtil.createContext(locale, userContext), locale);
    }
    
    /**
     * Takes either the path to a prompt group, prompt or stored process in the metadata server
     * (as a PathUrl), or a reference to a Prompt Group In Memory  (<code>PromptGroupInterface</code>) or 
     * Values in Memory (<code>PromptValuesInterface</code>), or a reference to the XML 
     * form of an In Memory Object (stored as a String) and returns a reference to the object 
     * as a GroupDTO object. If a String is passed in, it is assumed to be a valid XML structure
     * that represents either a prompt group or values object.
     * @param object Either a PromptGroupInterface, PromptValuesInterface, PathUrl or String containing
     * an XML representation of an in-flight component's String content.
     * @param promptNameValueMap A mapping of prompt names and values.
     * @param context Context requesting this operation.
     * @param locale  
     * @return A GroupDTO object or a field object.
     */
    public static Object loadObject(Object object, Map<String, Object> promptNameValueMap, Map context, String locale)
    {
        Locale inputLocale = XmlUtil.xmlToLocale(locale);
        updateContext(context, locale);

        try
        {
            Object objImpl = object;
            if (object instanceof String)
            {
                objImpl = load( (String) object, context, inputLocale);
            }
            else
            {
                if (object instanceof PathUrl)
                {
                    UserContextInterface userContext = FormUtil.getUserContext(context);
                    if ( userContext == null)
                    {
                        throwFlexException(new IllegalArgumentException(
                                RB.getStringResource(RB_KEY, "noConnection.txt", inputLocale)));
                        return null;
                    }

                    PathUrl path = (PathUrl) object;
                    if ("PromptGroup".equals(path.getType()))
                    {
                        objImpl = PromptsPersistUtil.getGroupFromFolder(path, userContext);
                    }
                    else
                    {
                        if ("Prompt".equals(path.getType()))
                        {
                            objImpl = PromptsPersistUtil.getDefinitionFromFolder(path, userContext);
                        }
                        else
                        {
                            if ("StoredProcess".equals(path.getType()))
                            {
                                objImpl = getPromptValues( loadSTP(userContext, path, inputLocale), null);
                            }
                        }
                    }
                }
            }
 
            if ((null != objImpl) && (objImpl instanceof ContextEnabledObject))
            {
                if ( (context != null) && context.containsKey( "com.ralnoro.prompts.midtier.PromptingApplicationContext") )
                {
                    ((ContextEnabledObject)objImpl).setApplicationContext((PromptingApplicationContext)context.get( "com.ralnoro.prompts.midtier.PromptingApplicationContext") );
                }
                else
                {
                    ((ContextEnabledObject)objImpl).setApplicationContext(FlexContextUtil.getPromptingApplicationContext(true));
                }
            }
            if ( objImpl == null)
            {
                return null;
            }
            return createObject( objImpl, promptNameValueMap, context, inputLocale);
        }
        catch (Exception ex)
        {
            throwFlexException( ex);
            return null;
        }
    }

    /**
     * Initialize an in-memory object and return it as a GroupDTO.
     * @param objImpl Object to create.
     * @param promptNameValueMap Map of prompt-name/value strings to initialize the model with.
     * @param context Context requesting this operation.
     * @param locale Locale to pass on to the form for conversion of string to data.
     * @return A GroupDTO by default, otherwise the core object is returned.
     */
    private static Object createObject( Object objImpl, Map<String, Object> promptNameValueMap, Map context, Locale locale)
    {
        Object returnDTO = null;
        if (objImpl != null)
        {
            PromptStorage promptStorage = new PromptStorage();
            addObjectToCache( promptStorage.getId(), promptStorage);

            attachPromptValues( objImpl, promptStorage, context, locale);
            
            if ( promptNameValueMap != null && !promptNameValueMap.isEmpty())
            {
                updatePromptValues( promptNameValueMap, promptStorage.promptValues);
            }
            
            if (objImpl instanceof PromptGroupInterface)
            {
                returnDTO = FormUtil.newGroup((PromptGroupInterface) objImpl, promptStorage, context, locale);
            }
            else
            {
                if (objImpl instanceof PromptDefinitionInterface)
                {
                    returnDTO = FormUtil.newField( (PromptDefinitionInterface) objImpl, null, promptStorage, context, locale);
                }
                else
                {
                    if ( objImpl instanceof PromptValuesInterface)
                    {
                        returnDTO = FormUtil.newGroup( ((PromptValuesInterface) objImpl).getPromptGroup(), promptStorage, context, locale);
                    }
                    else
                    {
                        returnDTO = objImpl;
                    }
                }
            }
        }
        return returnDTO;
    }
    
    /**
     * Takes the XML form of an In Memory Object (stored as a String) and returns a reference
     * to the prompt group as a PromptGroupInterface object, or a prompt values object as a 
     * PromptValuesInterface object. Missing resources and unknown elements or attributes
     * found while reading are logged.
     * @param xml A String containing an XML representation of an in-flight component's String content.
     * @param context Contextual state.
     * @param locale
     * @return A PromptGroupInterface or PromptValuesInterface object.
     */
    private static Object load(String xml, Map context, Locale locale)
    {
        Object objImpl;
        UserContextInterface userContext = FormUtil.getUserContext(context);
        
        if ( userContext == null)
        {
            throwFlexException(new IllegalArgumentException(
                RB.getStringResource(RB_KEY, "noConnection.txt", locale)));
            return null;
        }

        try
        {
            PromptsReadingContext rc = PersistenceFactoryWithServices.newReadingContext(userContext);
            if ( (context != null) && context.containsKey("com.ralnoro.uiconfig.ApplicationContext"))
            {
                rc.setOptionsMap(context);
            }
            else
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("com.ralnoro.uiconfig.ApplicationContext", FlexContextUtil.getPromptingApplicationContext(true));
                rc.setOptionsMap(map);
            }            
            
            StringReader reader = new StringReader(xml);
            try
            {
                objImpl = PromptUtil.newObjectFromXML(reader, null, rc);
                if ( !rc.getMissingResources().isEmpty())
                {
                    getLog().error("Error recreating object, there were missing resources:\n" + rc.getMissingResources());
                }
                String toDisplay = "";
                if ( !rc.getUnknownElements().isEmpty())
                {
                    List unknown = rc.getUnknownElements();
                    Iterator iter = unknown.iterator();
                    while (iter.hasNext())
                    {
                        toDisplay += "Element Name = " + iter.next();
                        if (iter.hasNext()) { toDisplay += "\n"; }
                    }
                    toDisplay = "Unknown Elements were present, they are:\n\"" + toDisplay + "\"";
                }
                
                if ( !rc.getUnknownAttributes().isEmpty())
                {
                    if ( toDisplay.length() > 0)
                    {
                        toDisplay += "\n\n";
                    }
                    Map unknown = rc.getUnknownAttributes();
                    Set keys = unknown.keySet();
                    String s = "";
                    Iterator iter = keys.iterator();
                    while (iter.hasNext())
                    {
                        PersistenceInterface pi = (PersistenceInterface) iter.next();
                        s += "Element = " + pi.getDefinitionElementName() + ", Attrbitue(s) = " + unknown.get(pi);
                        if (iter.hasNext()) { s += "\n"; }
                    }

                    toDisplay += "Unknown Attributes were present, they are:\n\"" + s + "\"";
                }
                
                if (toDisplay.length() > 0)
                {
                    getLog().warn("Error recreating object:\n" + toDisplay);
                }
                return objImpl;
            }
            catch (Exception e)
            {
                throwFlexException( e);
                return null;
            }
        }
        catch (Exception ex)
        {
            throwFlexException( ex);
            return null;
        }
    }

    private static CommonLoggerInterface _log = null;
    
    private static CommonLoggerInterface getLog()
    {
        if ( _log == null)
        {
            try
            {                
                // A Java caller passes its user context without a signed-in request: no session logs then.
                UserContextInterface userContext = FlexContextUtil.getUserContext();
                _log = LoggerRepository2.getLogger(
                        PromptLoader.class.getName(),
                        userContext == null ? null : new ServicesLogFactory(userContext.getSessionContext()) );
            }
            catch (RemoteException e)
            {
                _log = LoggerRepository2.getLogger(PromptLoader.class.getName(), null);
                _log.warn("getLog(): exception thrown from getSessionContext",e);
            }
        }
        return _log;
    }
    
    /**
     * Attaches a PromptValuesInterface to the specified PromptStorage record. If the object is a
     * PromptGroupInterface, a new PromptValuesInterface is created for it; a PromptValuesInterface
     * is attached as is; any other object is first converted through FormUtil.newObject.
     * The prompt dependencies of the record are then rebuilt.
     * 
     * @param object 
     * @param promptStorage
     * @param locale  
     */
    public static void attachPromptValues(Object object, PromptStorage promptStorage, Locale locale)
    {
        attachPromptValues(object, promptStorage, FormUtil.createContext(locale, null), locale);
    }
    
    /**
     * @see attachPromptValues(Object, PromptStorage, Locale)
     * @param object 
     * @param promptStorage
     * @param context Contextual state.
     * @param locale  
     */
    public static void attachPromptValues(Object object, PromptStorage promptStorage, Map context, Locale locale)
    {
        if (promptStorage == null) { return; }

        promptStorage.clearDependencyMap();
        if (object instanceof PromptGroupInterface)
        {
            promptStorage.promptValues = new PromptValues((PromptGroupInterface) object);
        }
        else
        {
            if (object instanceof PromptValuesInterface)
            {
                promptStorage.promptValues = (PromptValuesInterface) object;
            }
            else
            {
                if ( object != null)
                {
                    Object newObject = FormUtil.newObject(object, promptStorage, context, locale);
                    if (newObject instanceof PromptGroupInterface)
                    {
                        promptStorage.promptValues = new PromptValues((PromptGroupInterface) newObject);
                    }
                }
            }
        }
        String sLocale = null;
        if ( ( locale == null) ) { locale = Locale.getDefault();  }
        sLocale = XmlUtil.localeToXml(locale);
        initializeDependencies( promptStorage, sLocale);
    }

    /**
     * This method extracts input and output mapping information from the stored process
     * definition and uses it to build the prompt dependencies into the PromptStorage object.
     *
     * @param storageOrId PromptStorage object or string containing the ID of a PromptStorage object.
     * @param locale Current locale.
     */
    public static void initializeDependencies( Object storageOrId, String locale)
    {
        Locale inputLocale = XmlUtil.xmlToLocale(locale);
        PromptStorage promptStorage = null;
        
        if ( storageOrId instanceof PromptStorage)
        {
            promptStorage = (PromptStorage) storageOrId;
        }
        else
        {
            if ( storageOrId instanceof String)
            {
                promptStorage = getPromptStorage((String) storageOrId);
            }
        }
        
        if ( (promptStorage == null) || (promptStorage.promptValues == null) ) 
        {
            return;
        }
        
        List<PromptDefinitionInterface> promptDefinitions = promptStorage.promptValues.getPromptGroup().getPromptDefinitions(true);
        
        for (PromptDefinitionInterface def : promptDefinitions)
        {
            if (def instanceof StoredProcessDefinitionInterface)
            {
                StoredProcessDefinitionInterface spdi = (StoredProcessDefinitionInterface) def;
    
                UserInfoInterface info = spdi.getInputParameterMapping();
                List<String> keys = info.getKeys();
                for(String key:keys)
                {
                    String idOfDep = info.get(key);
                    PromptDefinitionInterface pd = PromptUtil.findPromptDefinitionByID( promptStorage.promptValues, idOfDep);
                    promptStorage.addDependency( pd, def);
                }
                
                info = spdi.getOutputParameterMapping();
                keys = info.getKeys();
                for(String key:keys)
                {
                    String idOfDep = info.get(key);
                    PromptDefinitionInterface pd = PromptUtil.findPromptDefinitionByID( promptStorage.promptValues, idOfDep);
                    promptStorage.addDependency( spdi, pd);
                }
            } // stored process
            
            Collection dependentPrompts = FormUtil.getDependentPrompts( def, promptStorage.promptValues, inputLocale);

            if ( dependentPrompts != null)
            {
                for( Iterator iterator = dependentPrompts.iterator(); iterator.hasNext();)
                {
                    PromptDefinitionInterface depPrompt = (PromptDefinitionInterface) iterator.next();
                    promptStorage.addDependency(depPrompt, def);
                }
            }
        }
    }
    
    /**
     * Obtains the XML for a PromptGroup-based object.
     * 
     * @param o An in-memory, or persisted PromptGroup-based object.
     * @param locale  
     * @return An XML string representing the object, or null.
     */
    public static Object getXMLFor(Object o, String locale)
    {
        return getXMLFor(o, FormUtil.createContext(locale, null), locale);
    }
 
    /**
     * Update the specified form context.
     * @param context
     */
    private static void updateContext(Map context, String locale)
    {
        if ( context != null)
        {
            if (!context.containsKey("sasUserContext_s"))
            {
                context.put("sasUserContext_s", FlexContextUtil.getUserContext());
            }
            if ( !context.containsKey("userContext"))
            {
                context.put("userContext", context.get("sasUserContext_s"));
            }
            if ( !context.containsKey( "com.ralnoro.prompts.midtier.PromptingApplicationContext"))
            {
                context.put( "com.ralnoro.prompts.midtier.PromptingApplicationContext", 
                    FlexContextUtil.getPromptingApplicationContext());
            }
            if (!context.containsKey("__SAS_Locale"))
            {
                context.put("__SAS_Locale", locale);
            }
        }
    }
    
    /**
     * Obtains the XML for a PromptGroup-based object.
     * 
     * @param o An in-memory, or persisted PromptGroup-based object.
     * @param context Contextual state.
     * @param locale
     * @return An XML string representing the object, or null.
     */
    public static Object getXMLFor(Object o, Map context, String locale)
    {
        try
        {
            updateContext(context, locale);

            if (o instanceof String)
            {
                return getCurrentXML((String) o);
            }
            if (o == null)
            {
                return null;
            }

            Object newObject = o;
            if (!(newObject instanceof PersistenceInterface))
            {
                newObject = FormUtil.newObject(o, null, context, XmlUtil.xmlToLocale(locale));
            }

            if (!(newObject instanceof PersistenceInterface))
            {
                return null;
            }

            PersistenceInterface pi = (PersistenceInterface) newObject;

            // Create a Document to store the XML tree.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.newDocument();

            // Create a writing context for the pi.
            LoggerFactoryInterface logFactory = null;
            if (pi instanceof ComponentLogFactoryInterface)
            {
                logFactory = ((ComponentLogFactoryInterface) pi).getLoggerFactory();
            }
            PromptsWritingContext wc = PersistenceFactory.newWritingContext(pi, logFactory);

            // Create the element tree from the pi.
            Element element = pi.write(doc, wc);
            PersistHelper.removeUnreferencedPersistenceIDs(element, wc);
            // Convert the element tree to a String and trim it.
            String xmlString = XmlUtil.documentToPrettyString(doc);
            if (xmlString != null)
            {
                xmlString = xmlString.trim();
            }
            return xmlString;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Obtains the current XML for a PromptGroup contained in a PromptStorage object.
     * 
     * @param id A string containing a unique prompt identifier (id).
     * @return An XML string representing the object, or null.
     */
    public static String getCurrentXML(String id)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(id);
            if ( promptStorage == null)
            {
                return null;
            }
            return (String) getXMLFor( promptStorage.promptValues.getPromptGroup(), null, null);
        }
        catch ( Exception ex)
        {
            ex.printStackTrace();
            return null;            
        }
    }

    /**
     * Obtains the current XML for prompt values contained in a PromptStorage object.
     * 
     * @param id A string containing a unique prompt identifier (id).
     * @return An XML string representing the prompt values object, or null.
     */
    public static String getPromptValuesXML(String id)
    {
        try
        {
            PromptStorage promptStorage = getPromptStorage(id);
            if ( promptStorage == null)
            {
                return null;
            }
            return (String) getXMLFor( promptStorage.promptValues, null, null);
        }
        catch ( Exception ex)
        {
            ex.printStackTrace();
            return null;            
        }
    }

    /**
     * Provides a way to call methods in the PromptUtil class by name. Parameters of type
     * PromptValuesInterface and PromptGroupInterface are filled from the PromptStorage object
     * for the specified id, parameters of type Locale get the given locale, and all other
     * parameters are taken from the list by position.
     * 
     * @param id ID of PromptStorage object.
     * @param utilMethod Name of method in PromptUtil to call.
     * @param args List of parameters to send to call.
     * @param stringLocale Locale string.
     * @return A generic or List object from the call.
     */
    public static Object getPromptInfo(String id, String utilMethod, List args, String stringLocale)
    {
        Locale locale = null;
        if ( stringLocale != null)
        {
            locale = XmlUtil.xmlToLocale(stringLocale);
        }
        if ( locale == null)
        {
            locale = Locale.getDefault();
        }
        try
        {
            Method[] methods = PromptUtil.class.getMethods();
            for (int i = 0; i < methods.length; i++)
            {
                if (Strings.equal(utilMethod, methods[i].getName(), true, false))
                {
                    Class[] parmTypes = methods[i].getParameterTypes();
                    if (parmTypes.length == args.size())
                    {
                        Object[] setArgs = new Object[parmTypes.length];
                        for (int j = 0; j < parmTypes.length; j++)
                        {
                            if (parmTypes[j] == PromptValuesInterface.class)
                            {
                                setArgs[j] = getPromptStorage(id).promptValues;
                            }
                            else
                            {
                                if (parmTypes[j] == Locale.class)
                                {
                                    setArgs[j] = locale;
                                }
                                else
                                {
                                    if (parmTypes[j] == PromptGroupInterface.class)
                                    {
                                        setArgs[j] = getPromptStorage(id).promptValues.getPromptGroup();
                                    }
                                    else
                                    {
                                        setArgs[j] = args.get(j);
                                    }
                                }
                            }
                        }
                        Object o = methods[i].invoke(null, setArgs);
                        o = convertForFlex(o, true, locale, getPromptStorage(id).promptValues);
                        return o;
                    }
                }
            }
            return "Error: unable to find utility method: " + utilMethod;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return ChainedException.getRootException(e).getMessage();
        }
    }

    /**
     *  Convert the object passed in into something Flex can handle. This includes collections, lists of collections and maps.
     * @param o object.
     * @param createList true if create a list.  false otherwise.
     * @param locale locale.
     * @param promptValues prompt values.
     * @return the object passed in, or a converted version of the object.
     * @throws PromptValueNotFoundException if a prompt value cannot be found.
     */
    private static Object convertForFlex(Object o, boolean createList, Locale locale, PromptValuesInterface promptValues) throws PromptValueNotFoundException
    {
        if (o instanceof PromptDefinitionInterface)
        {
            PromptDefinitionInterface p = (PromptDefinitionInterface) o;
            Map m = new LinkedHashMap();
            m.put("Label", p.getPromptLabel(locale));
            o = m;
        }
        else
        {
            if (o instanceof PromptGroupInterface)
            {
                PromptGroupInterface p = (PromptGroupInterface) o;
                Map m = new LinkedHashMap();
                m.put("Group Label", p.getPromptGroupLabel(locale));
                o = m;
            }
            else
            {
                if (o instanceof ValidationEntry)
                {
                    ValidationEntry ve = (ValidationEntry) o;
                    Map m = new LinkedHashMap();
                    m.put("Error Code", ve.getErrorCode());
                    m.put("Message", ve.getMessage());
                    o = m;
                }
                else
                {
                    if (o instanceof Map)
                    {
                        Map m = (Map) o;
                        if (m.isEmpty())
                            return null;
                        Set entries = m.entrySet();
                        List newList = new ArrayList();
                        Iterator iterator = entries.iterator();
                        while (iterator.hasNext())
                        {
                            Map.Entry element = (Map.Entry) iterator.next();
                            Object newKey = element.getKey();
                            Object newValue = element.getValue();
                            newKey = convertForFlex(newKey, false, locale, promptValues);
                            newValue = convertForFlex(newValue, false, locale, promptValues);
                            if (newKey instanceof Map && newValue instanceof Map)
                            {
                                ((Map) newKey).putAll((Map) newValue);
                                newList.add(newKey);
                                continue;
                            }
                            else
                                if (newKey instanceof Map)
                                {
                                    if (element.getKey() instanceof PromptDefinitionInterface)
                                    {
                                        ((Map) newKey).put("Value", getDisplayStringFor(((PromptDefinitionInterface) element.getKey()).getPromptDataType(), newValue, Locale.getDefault()));
                                    }
                                    else
                                        ((Map) newKey).put("Value", newValue);
                                    newList.add(newKey);
                                    continue;
                                }
                                else
                                {
                                    Map row = new LinkedHashMap();
                                    row.put("Key", newKey);
                                    if (element.getKey() instanceof PromptDefinitionInterface)
                                    {
                                        ((Map) newKey).put("Value", getDisplayStringFor(((PromptDefinitionInterface) element.getKey()).getPromptDataType(), newValue, Locale.getDefault()));
                                    }
                                    else
                                        row.put("Value", newValue);
                                    newList.add(row);
                                    continue;
                                }

                        }
                        o = newList;
                    }
                    else
                    {
                        if (o instanceof Collection)
                        {
                            Collection c = (Collection) o;
                            if (c.isEmpty())
                            {
                                return null;
                            }
                            if (c.iterator().next() instanceof PromptDefinitionInterface)
                            {
                                ArrayList rows = new ArrayList();
                                Iterator iterator = c.iterator();
                                while (iterator.hasNext())
                                {
                                    Map map = new LinkedHashMap();
                                    PromptDefinitionInterface p = (PromptDefinitionInterface) iterator.next();
                                    map.put("Label", p.getPromptLabel(locale));
                                    map.put("Value", getDisplayStringFor(p.getPromptDataType(), promptValues.getPromptValue(p), locale));
                                    rows.add(map);
                                }
                                o = rows;
                            }
                            else
                            {
                                StringBuffer sb = new StringBuffer();
                                Iterator iterator = c.iterator();
                                while (iterator.hasNext())
                                {
                                    Object element = iterator.next();
                                    sb.append(convertForFlex(element, false, locale, promptValues));
                                    if (iterator.hasNext())
                                    {
                                        sb.append("\n");
                                    }
                                }
                                o = sb.toString();
                            }
                        }
                    }
                }
            }
        }
        return o;
    }

    /**
     * Converts the value (object) to its string representation. If the object is a string, the string is returned.
     *
     * @param value value to be converted.
     * @param locale locale to use.
     * @return the value as a string.
     */
    private static String getDisplayStringFor(DataTypeInterface dataType, Object value, Locale locale)
    {
        if (value instanceof String)
        {
            return (String) value;
        }
        else
        {
            return dataType.getDisplayString(value, locale);
        }
    }

}
