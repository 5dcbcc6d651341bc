/*
 * Command that rebuilds the destination storage's prompt group from a DTO or a collection of DTOs.
 * It snapshots the group's current contents, empties the group, and converts each input through
 * CommandUtil.createObject with the snapshot as source list. Then it either replaces the whole
 * group or adds the converted items not already present. Finally it clears stored values whose
 * prompt definition is no longer in the group. It returns 2 on failure and 3 on completion.
 */
package com.ralnoro.svcs.form.builder.commands;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.commands.AbstractFormCommand;
import com.ralnoro.svcs.form.commands.CommandUtil;
import com.ralnoro.svcs.form.dto.GroupDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This object implements a PromptCommand which allows an object to be saved and turned into
 * a prompt.  If a collection is passed in, all objects in it will be saved into the
 * prompt group of the destination prompt storage.
 * <p>
 */
public class SaveCommand extends AbstractFormCommand
{
	private PromptStorage            destPromptStorage;
  
	private Object                  object;
  
	private Map                     context;

	/**
	 * Create a SaveCommand
	 * @param destPromptStorage - the destination prompt storage for this command
	 * @param object - the object to add
	 * @param locale - the locale to build the FlexStrings with
	 */
	public SaveCommand(PromptStorage destPromptStorage, 
				Object object, Map context, Locale locale)
	{
		super(destPromptStorage, locale); 
    this.destPromptStorage = destPromptStorage;
		this.object = object;
		this.context = context;
	}
	
	protected int performCommand(Object arg)
	{
		// A null storage or null object completes without changing anything.
		if (this.destPromptStorage != null && object != null)
		{
			// The snapshot is taken before removeAll so the conversion can draw on the old
			// definitions and subgroups. The group itself is put at index 0.
			List sourceList = destPromptStorage.promptValues.getPromptGroup().
					getPromptDefinitionsAndSubgroups(null, true, true, true);
      sourceList.add(0, destPromptStorage.promptValues.getPromptGroup());      

			destPromptStorage.promptValues.getPromptGroup().removeAll();
			GroupDTO                gDTO = null;
			
			// gDTO is set only for a bare GroupDTO or a one-element collection holding a GroupDTO.
			if ((this.object instanceof GroupDTO) ||
					((this.object instanceof Collection) &&
						(((Collection)this.object).size() == 1) &&
						(((Collection)this.object).iterator().next() instanceof GroupDTO)))
			{
				if (this.object instanceof GroupDTO)
					gDTO = (GroupDTO)this.object;
				else if ((this.object instanceof Collection) &&
						(((Collection)this.object).size() == 1) &&
						(((Collection)this.object).iterator().next() instanceof GroupDTO))
					gDTO = (GroupDTO)((Collection)this.object).iterator().next();
			}
			try
			{
				Collection col = createObjects(this.object, destPromptStorage, sourceList, context, locale);
				if (col != null)
				{
					// Replacement happens only when one group came back from a group DTO and the
					// snapshot held nothing but the old group itself. For example, saving a
					// GroupDTO into an empty group replaces it; if the old group had two prompts,
					// sourceList has size 3 and the result is merged instead.
					if ((col.size() == 1) && (gDTO != null) &&
							(sourceList.size() == 1) &&
							(col.iterator().next() instanceof PromptGroupInterface))
					{
            destPromptStorage.promptValues.setPromptGroup((PromptGroupInterface)col.iterator().next(),true);
					}
					else
					{
						Object o;
						for (Iterator iterator = col.iterator(); 
									iterator.hasNext();)
						{
							o = iterator.next();
              // The storage's own group is skipped so it is never added as a subgroup of itself.
              if(o != destPromptStorage.promptValues.getPromptGroup())
              {
                if(o instanceof PromptDefinitionInterface)
                {
                  // Definitions and subgroups already present are not added a second time.
                  if (destPromptStorage.promptValues.getPromptGroup().hasPromptDefinition((PromptDefinitionInterface)o) == false)
                  {
                    destPromptStorage.promptValues.getPromptGroup().addPromptDefinition((PromptDefinitionInterface)o);
                    
                  }
                }
                else if (o instanceof PromptGroupInterface)
                {
                  if (destPromptStorage.promptValues.getPromptGroup().
                    containsSubgroup((PromptGroupInterface)o, false) == false)
                    destPromptStorage.promptValues.getPromptGroup().
                        addPromptSubgroup((PromptGroupInterface)o);
                }
              }
						}
					}
				}
        // Runs after both the replacement and the merge path, so values of prompts dropped by the
        // rebuild are cleared.
        clearValuesOfRemovedDefinitions();
			}
			catch (Exception e)
			{
				// The group has already been emptied by this point, so a failure during conversion
				// can leave it empty or partly rebuilt.
				e.printStackTrace();
				FormUtil.throwFlexException(e);
				return 2; // failed
			}
		}
		return 3; // completed
	}
  
  /**
   * Walks the keys of the values map and clears each set value whose prompt definition is not in
   * the group's current definition list; a null list clears nothing.
   */
  private void clearValuesOfRemovedDefinitions()
  {
    List<PromptDefinitionInterface> col = destPromptStorage.promptValues.getPromptGroup().getPromptDefinitions(true);
    Map m = destPromptStorage.promptValues.getPromptValues();
    Set pdSet = m.keySet();
    Iterator<?> promptsIterator = pdSet.iterator();
    while(promptsIterator.hasNext())
    {
      PromptDefinitionInterface prompt = (PromptDefinitionInterface)promptsIterator.next();
      if (col != null && col.contains(prompt) == false && destPromptStorage.promptValues.isPromptValueSet(prompt))
        destPromptStorage.promptValues.clearPromptValue(prompt);
    }
  }

	/**
	 * Converts each element of a collection in iteration order, or a single object on its own; a
	 * null object gives an empty list, never null.
	 */
	private static Collection createObjects(Object object, PromptStorage promptStorage,
		Collection sourceList, Map context, Locale locale) 
    throws IllegalAccessException, ClassNotFoundException, InstantiationException
	{		
		Collection              col = new ArrayList();
		
		if (object instanceof Collection)
		{
			for (Iterator iterator = ((Collection)object).iterator(); iterator.hasNext();)
			{
				Object obj = iterator.next();
				Object newObj = CommandUtil.createObject(obj, promptStorage, sourceList, context, locale);
				col.add(newObj);
			}
		}
		else if (object != null)
		{
			Object newObj = CommandUtil.createObject(object, promptStorage, sourceList, context, locale);				
			col.add(newObj);
		}
		return col;
	}
}
