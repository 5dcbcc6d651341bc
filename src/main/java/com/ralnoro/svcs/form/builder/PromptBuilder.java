/*
 * Static entry points for form builder actions: saving a field or group DTO into a prompt storage,
 * publishing an object as a shared metadata prompt or group, and loading such a shared object
 * back. Each public method first fills defaults into the caller's context map and converts the
 * locale string. It then looks up the prompt storage by id and runs a command on that storage's
 * command stack. Results are turned into client objects with FormUtil.newObject. Any exception is
 * logged and passed to FormUtil.throwFlexException, so the trailing null returns are reached only
 * if that call returns normally.
 */
package com.ralnoro.svcs.form.builder;

import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.commons.Identifiable;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.PromptModelCache;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.builder.commands.LoadSharedCommand;
import com.ralnoro.svcs.form.builder.commands.SaveCommand;
import com.ralnoro.svcs.form.builder.commands.SaveSharedCommand;
import com.ralnoro.svcs.form.dto.FieldDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Utility class for doing various prompt building operations.
 * The methods map to actions that you may perform in the form builder.
 */
public class PromptBuilder extends PromptModelCache
{
	/**
	 * Runs once when the class is first loaded, so the registry is set up before any static method
	 * here executes.
	 */
	static
	{
		init();
	}

	/**
	 * initialize the PromptBuilder
	 */
	public static void init()
	{
		FormUtil.initializeRegistry();
	}

	/**
	 * Created lazily by getLog, so no logger is obtained until the first error is reported.
	 */
	private static CommonLoggerInterface		_log = null;
	
	private static CommonLoggerInterface getLog()
	{
	  if ( _log == null )
	  {
	    _log = LoggerRepository2.getLogger(PromptBuilder.class.getName(), null);
	  }
	  return _log;
	}  
	
	/**
	 * Saves the object, which is relevant to prompting, into the prompt storage identified by
	 * the object's internal id, creating a new storage if none exists.  This call executes a
	 * command on the storage's command stack.
	 * @param object - the object to save
	 * @param context - the context needed to get the users resources
	 * @param locale
	 * @return the object representing the saved prompt group
	 */
	public static Object save(Object object, Map context, String locale)
	{
		try
		{
		  // The id comes only from a FieldDTO or GroupDTO internalId; for any other object it
		  // stays null when passed to the storage lookup.
		  String                     destValuesId = null;
			PromptStorage         destPromptStorage = null;
			
			if ( object instanceof FieldDTO )
			  destValuesId = ((FieldDTO)object).internalId;
			else if ( object instanceof GroupDTO )
			  destValuesId = ((GroupDTO)object).internalId;
			// Fills the context before the command is built, so SaveCommand and the object
			// conversion see the user and application contexts in the map.
			updateContext(context, locale);
			Locale inputLocale = XmlUtil.xmlToLocale(locale);
			destPromptStorage = getPromptStorage(destValuesId);
			PromptGroupInterface pg = null;		

      // With no existing storage, a new one is built with fresh PromptValues holding an empty
      // PromptGroup. It is registered in the loader cache under the new storage's own id, not
      // under destValuesId.
      if (destPromptStorage == null)
      {
        destPromptStorage = new PromptStorage();
        PromptValues pv = new PromptValues();
        pg = new PromptGroup(); 
        if (pg != null)
        {
          pv.setPromptGroup(pg, true);
        }
        destPromptStorage.promptValues = pv;  
        PromptLoader.addObjectToCache(destPromptStorage.getId(), destPromptStorage);        
      }
      else  
      {
        // SaveCommand dereferences promptValues directly, so an existing storage must not keep a
        // null one.
        if (destPromptStorage.promptValues == null)
           destPromptStorage.promptValues = new PromptValues();

        pg = destPromptStorage.promptValues.getPromptGroup();
      } 
							
			SaveCommand saveCommand = new SaveCommand(destPromptStorage, object, 
									context, inputLocale);
			// The save goes through the storage's command stack rather than a direct
			// performCommand call.
			destPromptStorage.stack.execute(saveCommand, null);				
      
			// Reattaches the values to the storage after the group has been rebuilt by the
			// command.
			PromptLoader.attachPromptValues(destPromptStorage.promptValues, destPromptStorage, context, inputLocale);
			
			// Returns the group as it now stands in the storage, not the object passed in.
			return FormUtil.newObject(destPromptStorage.promptValues.getPromptGroup(), destPromptStorage, context, inputLocale);
		}
		catch (Exception ex)
		{
		  getLog().error("Save failed", ex);
			FormUtil.throwFlexException(ex, "Save failed");
			return null;
		}
	}
    
  /**
   * An explicit destValuesId takes precedence; only when it is null is the id taken from a
   * FieldDTO or GroupDTO. Unlike save, no storage is created here, and the storage's stack is used
   * directly, so a storage must already exist for the id.
   */
  public static Object saveShared(String destValuesId, Object object, String name, String path,
              Map context, String locale)
  {
    try
    {
      if (destValuesId == null)
      {
        if (object instanceof FieldDTO)
          destValuesId = ((FieldDTO)object).internalId;
        else if (object instanceof GroupDTO)
          destValuesId = ((GroupDTO)object).internalId;
      }
      updateContext(context, locale);
      Locale inputLocale = XmlUtil.xmlToLocale(locale); 
      PromptStorage destPromptStorage = getPromptStorage(destValuesId);             

      SaveSharedCommand saveCommand = new SaveSharedCommand(object, destPromptStorage, 
                                          name, path, context, inputLocale);
      destPromptStorage.stack.execute(saveCommand, null);             
      // Null means the command produced no shared object, for example when the input converted to
      // neither a definition nor a group.
      if (saveCommand.getSharedObject() == null)
        return null;
      return FormUtil.newObject(saveCommand.getSharedObject(), null, context, inputLocale);
    }
    catch (Exception ex)
    {
      getLog().error("Sharing object failed for path:' "  + path + "'", ex);
      FormUtil.throwFlexException(ex, "Sharing object failed for path:' " + path + "'"); 
      return null;
    }
  }

  /**
   * A prompt ID is preferred over the generic Identifiable id; objects of neither kind yield null.
   */
  private static String getIdFor(Object object)
  {
    if (object instanceof IdentifiablePromptInterface)
      return ((IdentifiablePromptInterface)object).getPromptID();
    else if (object instanceof Identifiable)
      return ((Identifiable)object).getId();

    return null;
  }

  public static Object loadShared(String destValuesId, String path, Map context, String locale) 
  {
    try
    {
      Locale inputLocale = XmlUtil.xmlToLocale(locale);            
      PromptStorage destPromptStorage = getPromptStorage(destValuesId);
      updateContext(context, locale);

      LoadSharedCommand loadSharedCommand = new LoadSharedCommand(path, context, 
                                                inputLocale);
      // Without a storage for the id, the shared object is loaded without one.
      if (destPromptStorage != null)
        destPromptStorage.stack.execute(loadSharedCommand, null);      
      else
        loadSharedCommand.execute(null);
      if (loadSharedCommand.getSharedObject() == null)
        return null;
      
      // Only when a storage exists is the loaded object also cached in it, keyed by getIdFor.
      if (destPromptStorage != null)
        destPromptStorage.addObjectToCache(getIdFor(loadSharedCommand.getSharedObject()), loadSharedCommand.getSharedObject());      
      return  FormUtil.newObject(loadSharedCommand.getSharedObject(), destPromptStorage, context,  
                   inputLocale);
    }
    catch (Exception ex)
    {
      getLog().error("Adding shared object failed for path:' "  + path + "'", ex);
      FormUtil.throwFlexException(ex, "Adding shared object failed for path:' " + 
                path + "'"); 
      return null;
    }
  }
  
  /**
   * Each key is written only when absent, so values the caller already placed in the map win.
   * userContext mirrors whatever sasUserContext_s holds after the first step, and the locale is
   * stored as the raw string, not as a Locale. A null map is left untouched.
   */
  private static void updateContext(Map context, String locale)
  {
    if (context != null)
    {
      if (context.containsKey("sasUserContext_s") == false)
        context.put("sasUserContext_s", FlexContextUtil.getUserContext());

      if (context.containsKey("userContext") == false)
        context.put("userContext", (context.get("sasUserContext_s")));
        
      if (context.containsKey("com.ralnoro.prompts.midtier.PromptingApplicationContext") == false)
        context.put("com.ralnoro.prompts.midtier.PromptingApplicationContext", FlexContextUtil.getPromptingApplicationContext());
        
      if (context.containsKey("__SAS_Locale") == false)
        context.put("__SAS_Locale", (locale));
    }
  }
}
