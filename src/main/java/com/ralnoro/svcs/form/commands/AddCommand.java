package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * The command that will add some new prompts to the given prompt group
 */
public class AddCommand extends AbstractFormCommand
	{

	private Object object;
	private PromptStorage destPromptStorage;
	private Object newObject;
	private PromptGroupInterface group;
	private String id;
	private int index;
	
	/**
	 * constructor used to create the AddCommand
	 * 
	 * @param object the object to add to the group
	 * @param destPromptStorage the destination prompt storage
	 * @param id the id of the parent group to add the prompt object to
	 * @param index the index in the prompt group to add the object
	 * @param locale the locale
	 */
	public AddCommand(Object object,
					PromptStorage destPromptStorage, 
					String id,
					int index,					
					Locale locale)
		{
		super(destPromptStorage, locale);
		this.object = object;
		this.destPromptStorage = destPromptStorage;
		this.id = id;
		this.index = index;
		}
	
	/**
	 * Returns the object created from a single added object; null before execution, when nothing
	 * was added, or when a collection was added.
	 * 
	 * @return the created object
	 */
	public Object getCreatedObject()
		{
		return newObject;
		}
	
	/**
	 * Once the command has been executed this methods will return the updated prompt group
	 * 
	 * @return PromptGroupInterface the prompt group which has the new prompts
	 */
	public PromptGroupInterface getModifedGroup()
		{
		return group;
		}
	
	/**
	 * Adds the new prompts.
	 * @see com.ralnoro.svcs.form.commands.AbstractFormCommand#performCommand(java.lang.Object)
	 */
	protected int performCommand(Object arg)
		{
		
		// With no object or no destination there is nothing to add, and the command reports
		// NO_CHANGE rather than ERROR.
		if (object == null || destPromptStorage == null) return NO_CHANGE;
		PromptDefinitionInterface definition = null;
		// The id may name a prompt definition or a group. A definition means insert into its
		// parent group right after it. A group means insert at the given index. No id means the
		// top-level group of the destination.
		if (id != null)
			{
			definition = PromptUtil.findPromptDefinitionByID(destPromptStorage.promptValues, id);
			if(definition == null)
				{
				// look for group
				group = PromptUtil.findPromptGroupByID(destPromptStorage.promptValues, id);
				}
			else
				{
				// promptDefinition found so use its parent group
				group = destPromptStorage.promptValues.getPromptGroup().findPromptSubgroup(definition);
				// The caller's index is replaced here. For example, a definition at position 2
				// puts the new objects at position 3.
				if (group != null)
					{
					// we want to add after the selected definition
					index = group.indexOfPromptDefinitionOrSubgroup(definition) + 1;
					}
				}
			}
		else
			{
			group = destPromptStorage.promptValues.getPromptGroup();
			}
		// When no group matched the id, nothing is added and NO_CHANGE is returned.
		if (group != null)
			{
			try
				{
				
				Collection source = group.getPromptDefinitionsAndSubgroups(null, true, true, true);
				newObject = AddCommand.addObjects(object, destPromptStorage, group, source, index, FormUtil.createContext(locale, null), locale);
				return SUCCESS;
				}
			catch (Exception e)
				{
				// Any failure while creating or inserting gives ERROR. For a collection, elements
				// already inserted before the failure stay in the group.
				e.printStackTrace();
				return ERROR;
				}
			}
		return NO_CHANGE;		
		}

	/**
	 * A Collection is added one element at a time; any other non-null object is added as a single
	 * item. The index moves past each added element, so the elements keep their order (a negative
	 * index is passed on unchanged). Returns the object created for a single item, null for a
	 * collection.
	 */
	private static Object addObjects(Object object, PromptStorage promptStorage, PromptGroupInterface dest, Collection source, int index, Map context, Locale locale)
	throws IllegalAccessException, ClassNotFoundException, InstantiationException
		{
		if (object instanceof Collection)
			{
			Iterator iterator = ((Collection) object).iterator();
		
			while (iterator.hasNext())
				{
				Object obj = iterator.next();
				Object newObj = CommandUtil.createObject(obj, promptStorage, source, context, locale);
				// Created objects that are neither a definition nor a group are skipped without
				// error.
				if (newObj instanceof PromptDefinitionInterface)
					{
					dest.addPromptDefinition((PromptDefinitionInterface) newObj, index < 0 ? index : index++);
					}
				else if (newObj instanceof PromptGroupInterface)
					{
					dest.addPromptSubgroup((PromptGroupInterface) newObj, index < 0 ? index : index++);
					}
				}
			}
		else if (object != null)
			{
			Object newObj = CommandUtil.createObject(object, promptStorage, source, context, locale);
			if (newObj instanceof PromptDefinitionInterface)
				{
				dest.addPromptDefinition((PromptDefinitionInterface) newObj, index);
				}
			else if (newObj instanceof PromptGroupInterface)
				{
				dest.addPromptSubgroup((PromptGroupInterface) newObj, index);
				}
			return newObj;
			}
		return null;
		}

}
