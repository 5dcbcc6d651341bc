/*
 * Command that converts an object into a prompt definition or prompt group, saves it into a
 * metadata folder under the given name, and keeps a shared wrapper for getSharedObject.
 * performCommand converts through CommandUtil.createObject using the command's prompt storage and
 * no source list, validates the name, builds the child path, saves by the converted type, and
 * wraps the saved item via a shared prompt factory. It returns 2 on failure and 3 on completion.
 */
package com.ralnoro.svcs.form.builder.commands;

import com.ralnoro.prompts.SharedPromptFactory;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.shared.MutableSharedPromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.Names;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.RB;
import com.ralnoro.svcs.form.commands.AbstractFormCommand;
import com.ralnoro.svcs.form.commands.CommandUtil;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * This command may be used to create a MetaData prompt or prompt group, within the OR, from 
 * object and populating its prompt values from an existing PromptValues.
 */
public class SaveSharedCommand extends AbstractFormCommand
{
	private Object object = null;
	
	private String name = null;
	
	private String path = null;
	
	private Object sharedObject = null;
	
	private Map context = null;
  
	public SaveSharedCommand(Object object, PromptStorage promptstorage, 
								String name, 
								String path,  
								Map context, Locale locale)
	{
		super(promptstorage, locale);
		this.object = object;
		this.name = name;
		this.path = path;		
		this.context = context;
	}
	
	public Object getSharedObject()
	{
		return sharedObject;
	}

	protected int performCommand(Object arg)
	{
		// A null object completes without saving anything.
		if ((object != null))
		{
			try
			{
        Object newObj = createObject(this.object, promptStorage, null, context, locale);
        // A conversion that yields null completes as success, leaving sharedObject null, so
        // saveShared returns null.
        if (newObj == null)
          return 3; // completed
          
        UserContextInterface userContext = FormUtil.getUserContext(context);
        if (userContext != null)
        {
						
          // The name is checked before any path is built; a rejection throws and is caught below
          // as a failure.
          Names.validateOMRObjectName(name, true);
          PathUrl                   locationURL = new PathUrl(this.path);
          // The saved item's path is the name placed inside the folder given by path.
          PathUrl                   pathURL = new PathUrl(locationURL, name);
											
          // A converted object that is neither a definition nor a group is not saved, and the
          // command still returns 3 with no shared object.
          if (newObj instanceof PromptDefinitionInterface)
          {
            // The type is set before saving, so it is part of the URL that the save and the shared
            // wrapper's path string use.
            pathURL.setType("Prompt");
            PromptDefinitionInterface definition = (PromptDefinitionInterface)newObj;
            PromptsPersistUtil.saveDefinitionToFolder(definition, userContext, pathURL);
            SharedPromptFactory pFactory = PersistenceFactoryWithServices.
                newSharedPromptFactory(definition);
            MutableSharedPromptDefinitionInterface sharedPrompt = (MutableSharedPromptDefinitionInterface) pFactory.
                                    newDefinition(pathURL.toString(),PersistenceFactoryWithServices.
                                        newLoggerFactory(userContext.getSessionContext()));

            this.sharedObject = sharedPrompt;
          }
          else if (newObj instanceof PromptGroupInterface)
          {
            PromptGroupInterface group = (PromptGroupInterface)newObj;
            pathURL.setType("PromptGroup");
            PromptsPersistUtil.saveGroupToFolder(group, userContext, pathURL);
            SharedPromptFactory pFactory = PersistenceFactoryWithServices.
                newSharedPromptFactory(group);
            SharedPromptGroupInterface sharedGroup = pFactory.newGroup(pathURL.toString(),PersistenceFactoryWithServices.
                                        newLoggerFactory(userContext.getSessionContext()));
            this.sharedObject = sharedGroup;
          }
        }        
        else
        {
          // Without a user context nothing can be saved; 2 is returned only if throwFlexException
          // returns normally.
          FormUtil.throwFlexException(
            new IllegalArgumentException(RB.getStringResource("PromptLoader.", "noConnection.txt", locale)));
          return 2; // failed
        }     
			}	
			catch (Exception e)
			{
        // Unlike SaveCommand, an exception here is only printed and reported through the return
        // code, not passed to throwFlexException.
        e.printStackTrace();
				return 2; // failed
			}
		}
		return 3; // completed
	}

	/**
	 * Guards against null before delegating, returning null instead of calling CommandUtil.
	 */
	private static Object createObject(Object object, PromptStorage promptStorage,
		Collection sourceList, Map context, Locale locale) 
    throws IllegalAccessException, ClassNotFoundException, InstantiationException
	{		
		if (object != null)
		{
			return CommandUtil.createObject(object, promptStorage, sourceList, context, locale);
		}
		return null;
	}	
}
