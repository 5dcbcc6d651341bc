/*
 * Builds new prompt definitions from lists of attributes and places them at a destination named by
 * id, which may be a definition or a group. createObjects resolves that destination to a group and
 * an insert position, turns each attribute list into an options map for the factory, and adds each
 * definition it builds. It then stores a GroupDTO for that group, which getUpdatedGroup returns.
 */
package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.AttributeDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateObjectsCommand extends AbstractFormCommand {
	/**
	 * One element per new definition; each element is a list that CommandUtil.extractAttributes
	 * turns into AttributeDescriptor items.
	 */
	private List objectAttributes;
	/**
	 * Tried first as a definition id, then as a group id.
	 */
	private String destId;

	private GroupDTO updatedGroup;

	public CreateObjectsCommand(PromptStorage promptStorage, List objectAttributes, String destId, Locale locale) {
		super(promptStorage, locale);

		this.objectAttributes = objectAttributes;
		this.destId = destId;
	}

	public GroupDTO getUpdatedGroup() {
		return this.updatedGroup;
	}

	@Override
	protected int performCommand(Object arg) {
		return createObjects(this.objectAttributes, this.destId);
	}

	private int createObjects(List objectAttributes, String destId) {
		// Null inputs leave the model untouched and updatedGroup unset.
		if ( objectAttributes == null || destId == null ) {
			return NO_CHANGE;
		}

		Object destObj = PromptUtil.findPromptDefinitionByID(this.promptStorage.promptValues, destId);

		if ( destObj == null ) {
			destObj = PromptUtil.findPromptGroupByID(this.promptStorage.promptValues, destId);
		}

		if ( destObj !=null && ( destObj instanceof PromptDefinitionInterface || destObj instanceof PromptGroupInterface )) {
			// if the destination is a definition, the new prompts go right after it in its group
			PromptGroupInterface group = null;
			// An index of -1 means append. Otherwise it moves past each new definition, so the
			// definitions keep the order of the lists.
			int index = -1;
			if ( destObj instanceof PromptDefinitionInterface)  {
				List pathToDef = PromptUtil.getPathToPromptDefinition(this.promptStorage.promptValues.getPromptGroup(), (PromptDefinitionInterface)destObj);
				// The path to a definition ends with the group that holds it.
				group = (PromptGroupInterface) pathToDef.get(pathToDef.size()-1);

				// A destination at position 2 of its group gives index 3, so the first new
				// definition lands right after it, the second at 4, and so on.
				index = group.indexOfPromptDefinitionOrSubgroup((PromptDefinitionInterface)destObj)+1;
			}	else {
				// the destination is a group; the new prompts are pushed on
				group = (PromptGroupInterface)destObj; // this IS the group we want
			}

			for ( Iterator iterator = objectAttributes.iterator(); iterator.hasNext(); ) {
				PromptDefinitionInterface definitionToAdd = null;

				List atts = (List) iterator.next();
				atts = CommandUtil.extractAttributes(atts);

				Map options = new HashMap<>();

				for ( Iterator attIterator = atts.iterator(); attIterator.hasNext(); ) {
					AttributeDescriptor att = (AttributeDescriptor) attIterator.next();
					// promptId is left out, so each new definition gets an id of its own.
					if ( !"promptId".equals(att.getName()) ) {
						options.put(att.getName(), att.getValue());
					}
				}

				try {
					options.put("__SAS_Locale", locale!=null ? locale.toString() : null);

					definitionToAdd = PromptConfigurationFactory.createPrompt(options, new HashMap<>());
				} catch ( IllegalAccessException e ) {
					e.printStackTrace();
				} catch ( ClassNotFoundException e ) {
					e.printStackTrace();
				} catch ( InstantiationException e ) {
					e.printStackTrace();
				}

				if ( definitionToAdd != null ) {
					if ( index == -1 ) {
						group.addPromptDefinition(definitionToAdd);
					} else {
						group.addPromptDefinition(definitionToAdd, index++);
					}
				}
			}

			List pathToGroup = PromptUtil.getPathToPromptGroup(this.promptStorage.promptValues.getPromptGroup(), group);
			// The path ends with the group itself, so its parent is the entry before last (none for
			// the root).
			PromptGroupInterface parentGroup = pathToGroup.size() > 1 ? (PromptGroupInterface) pathToGroup.get(pathToGroup.size()-2) : null;

			// The DTO is built even when no definition was added, for example with an empty list.
			this.updatedGroup = FormUtil.newGroup((PromptGroupV2Interface) group, (PromptGroupV2Interface) parentGroup, this.promptStorage, FlexContextUtil.getUserContext(), this.locale);
			return SUCCESS;
		}

		// An id that matches neither a definition nor a group also yields NO_CHANGE.
		return NO_CHANGE;
	}
}
