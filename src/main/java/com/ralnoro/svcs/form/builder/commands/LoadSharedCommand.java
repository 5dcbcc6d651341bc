/*
 * Command that resolves a metadata path to a stored prompt group or prompt definition and wraps it
 * as a shared object, which callers read via getSharedObject after executing it. performCommand
 * builds a PathUrl against the user's auth server, fetches the group or definition according to
 * the URL's type, and passes it to a shared prompt factory. It returns 2 on failure and 3 on
 * completion. A null path or a type other than the two handled still completes, but leaves no
 * shared object.
 */
package com.ralnoro.svcs.form.builder.commands;

import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.RB;
import com.ralnoro.svcs.form.commands.AbstractFormCommand;
import com.ralnoro.util.log.LoggerFactoryInterface;
import com.ralnoro.util.log.LoggerRepository2;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;

/**
 * This command may be used to get an object together with values from a shared prompt group/ definition
 * stored in the MetaData server
 */
public class LoadSharedCommand extends AbstractFormCommand
{
	private String                  path = null;
	private Map                     context = null;
	private Object                  sharedObject = null;

	public LoadSharedCommand(String path, Map context, Locale locale)
	{
		// No prompt storage is given to the superclass, so the command also runs on its own when
		// loadShared has no storage for the id.
		super(null, locale); 
		this.context = context;
		this.path = path;
	}
	
	public Object getSharedObject()
	{
		return sharedObject;
	}

	/**
	 * Returns 2 when the user context is missing or the metadata lookup fails, and 3 otherwise,
	 * including when nothing was loaded.
	 */
	protected int performCommand(Object arg)
	{
    UserContextInterface userContext = FormUtil.getUserContext(context);
    if (userContext == null)
		{
		  FormUtil.throwFlexException(
		    new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt", locale)));
			// Reached only if throwFlexException returns normally.
			return 2; // failed
		}    
    if ((userContext != null) && (path != null))
    {
		  try
		  {
        PathUrl pathUrl = null;
        // An absolute path is resolved directly; any other path is wrapped in a PathUrl first and
        // then resolved against the auth server.
        if (PathUrl.isAbsolutePath(this.path))
          pathUrl = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), this.path);
        else
          pathUrl = PathUrl.newPathUrlFromExistingUrl(userContext.getAuthServer(), new PathUrl(this.path));
        
        PromptDefinitionInterface definition = null;
        PromptGroupInterface     group = null;
        if ("PromptGroup".equals(pathUrl.getType()))
        {
          group = PromptsPersistUtil.getGroupFromFolder(pathUrl, userContext);
          sharedObject = createSharedGroup(group, this.path, PersistenceFactoryWithServices.
                                    newLoggerFactory(userContext.getSessionContext()));
        }
        else if ("Prompt".equals(pathUrl.getType()))
        {
          definition = PromptsPersistUtil.getDefinitionFromFolder(pathUrl, userContext);
          sharedObject = createSharedDefinition(definition, this.path, PersistenceFactoryWithServices.
                        newLoggerFactory(userContext.getSessionContext()));
        }
		  }
		  catch (RemoteException e)
		  {
        e.printStackTrace();   
        return 2; // failed
		  }
      catch (ServiceException e)
      {
        e.printStackTrace();
        return 2; // failed
      }  
    }
		return 3; // completed
	}
	
	/**
	 * Builds the factory from the fetched definition and asks it for a mutable shared definition
	 * bound to the path. Backing-store and class-not-found errors are only logged and yield null,
	 * so performCommand still returns 3 with a null shared object.
	 */
	private static MutableSharedPromptDefinitionInterface createSharedDefinition(PromptDefinitionInterface definition, 
                                                 String path,
                                                 LoggerFactoryInterface loggerFactory)
  {
    MutableSharedPromptDefinitionInterface sharedPrompt = null;
    try 
    {
      SharedPromptFactory pFactory = PersistenceFactoryWithServices.
                        newSharedPromptFactory(definition);
      sharedPrompt = (MutableSharedPromptDefinitionInterface) pFactory.
                        newDefinition(path,loggerFactory);
    }
    catch (BackingStoreException  be)
    { 
      LoggerRepository2.getLogger(PromptConfigurationFactory.class.getName(), loggerFactory).
          error(be.getMessage(), be);
    }
    catch (ClassNotFoundException  cnfe)
    {
      LoggerRepository2.getLogger(PromptConfigurationFactory.class.getName(), loggerFactory).
          error(cnfe.getMessage(), cnfe);
    }
    return sharedPrompt;
	}
  
  /**
   * Same pattern as createSharedDefinition for groups: factory errors are logged and produce a
   * null result.
   */
  private static SharedPromptGroupInterface createSharedGroup(PromptGroupInterface group, 
                                                 String path,
                                                 LoggerFactoryInterface loggerFactory)
  {
    SharedPromptGroupInterface sharedGroup = null;
    try 
    {
      SharedPromptFactory pFactory = PersistenceFactoryWithServices.newSharedPromptFactory(group);
      sharedGroup = pFactory.newGroup(path, loggerFactory);
    }
    catch (BackingStoreException  be)
    {
      LoggerRepository2.getLogger(PromptConfigurationFactory.class.getName(), loggerFactory).
          error(be.getMessage(), be);
    }
    catch (ClassNotFoundException  cnfe)
    {
      LoggerRepository2.getLogger(PromptConfigurationFactory.class.getName(), loggerFactory).
          error(cnfe.getMessage(), cnfe);
    }
    return sharedGroup;
  }
}
