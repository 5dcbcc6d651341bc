package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.Command;
import com.ralnoro.util.ValidateArg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * Updates the attributes of an object if the object is {@link MutablePromptDefinitionV2Interface} or
 * {@link PromptGroupV2Interface}.
 */
public final class UpdateObjectAttributeCommand extends AbstractFormCommand {

	private static final long serialVersionUID = -8991528189033250439L;

	public List<String> idsToUpdate;

	private String name;
	private Object value;
	private List updatedObjects;

	/*
	 * Constructor
	 * 
	 * @param promptStorage
	 *            Prompt storage
	 * @param idsToUpdate
	 *            IDs of the objects being updated.
	 * @param name
	 *            Name of the attribute
	 * @param value
	 *            Value of the attribute
	 * @param locale
	 *            Locale for the user
	 */
	public UpdateObjectAttributeCommand(PromptStorage promptStorage, List<String> idsToUpdate, String name, Object value, Locale locale) {
		super(promptStorage, locale);
		// promptStorage is dereferenced here, so a null storage fails at construction.
		ValidateArg.notNull(promptStorage.promptValues, "promptStorage.promptValues");
		this.idsToUpdate = idsToUpdate;
		this.name = name;
		this.value = value;
		// The list is created once per command, so executing the command again appends to the
		// earlier results.
		this.updatedObjects = new ArrayList();
	}

	protected int performCommand(Object arg) {
		return updateObjects();
	}
	
	/**
	 * Gets the objects built for the prompts and groups updated by this operation.
	 * 
	 * @return Objects for the updated prompts and groups
	 */
	public List getUpdatedObjects() {
		return this.updatedObjects;
	}

	@SuppressWarnings("unchecked")
	private int updateObjects() {
		// An empty ID list is treated like a null one and gives NO_CHANGE.
		if (promptStorage == null || idsToUpdate == null || idsToUpdate.isEmpty() || null == name) {
			getLogger().warn("One of the fields was null so returning without change.");
			return Command.NO_CHANGE;
		}

		Map context = new HashMap();
		// The user's locale is passed to configureAttributes under the "__SAS_Locale" key.
		context.put("__SAS_Locale", this.locale.toString());

		PromptGroupInterface group = null;
		PromptDefinitionInterface prompt = null;
		// One single-entry map is built and applied unchanged to every ID, so all objects receive
		// the same attribute and value.
		Map map = new HashMap();
		map.put(this.name, this.value);
		for (String id : this.idsToUpdate) {
			PromptGroupInterface parent = null;
			prompt = PromptUtil.findPromptDefinitionByID(promptStorage.promptValues, id);
			if (prompt == null) {
				group = PromptUtil.findPromptGroupByID(promptStorage.promptValues, id);
				List pathToGroup = PromptUtil.getPathToPromptGroup(this.promptStorage.promptValues.getPromptGroup(), group);
				// The path ends with the group itself, so its parent is the entry before last (none
				// for the root).
				parent = pathToGroup.size() > 1 ? (PromptGroupInterface) pathToGroup.get(pathToGroup.size() - 2) : null;
			} else {
				List pathToDef = PromptUtil.getPathToPromptDefinition(this.promptStorage.promptValues.getPromptGroup(),
						prompt);
				parent = (PromptGroupInterface) pathToDef.get(pathToDef.size() - 1);
			}

			// Prompts that are not MutablePromptDefinitionV2Interface are not updated and add
			// nothing to updatedObjects.
			if (null != prompt && prompt instanceof MutablePromptDefinitionV2Interface) {
				((MutablePromptDefinitionV2Interface) prompt).configureAttributes(map, context);
				getLogger().debug("Updating attributes for prompt:", prompt.getPromptName());
				
                // The parent must be a PromptGroupV2Interface, or this cast throws
                // ClassCastException.
                updatedObjects.add(FormUtil.newPrompt(prompt, (PromptGroupV2Interface)parent, this.promptStorage,
                		FlexContextUtil.getUserContext(),
						locale));
				continue;
			}
			if (null != group && group instanceof PromptGroupV2Interface) {
				((PromptGroupV2Interface) group).configureAttributes(map, context);
				getLogger().debug("Updating attributes for group:", group.getPromptGroupLabel(Locale.getDefault()));

                updatedObjects.add(FormUtil.newGroup((PromptGroupV2Interface) group,
                		(PromptGroupV2Interface)parent, this.promptStorage,
                		FlexContextUtil.getUserContext(),
						this.locale));
			}
		}
		// OK is returned even when none of the IDs matched an object.
		return Command.OK;
	}
}
