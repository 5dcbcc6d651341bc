/*
 * Builds one new prompt definition or prompt group from the current values held in a source prompt
 * storage and inserts it into a given group of the destination storage at a given position.
 * performCommand turns those values into an options map and hands it to the factory, and
 * getCreatedObject and getModifedGroup expose the result after the run.
 */
package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.form.PromptStorage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CreateCommand extends AbstractFormCommand {
	private PromptStorage sourcePromptStorage;
	private PromptStorage destPromptStorage;
	private Object newObject;
	private PromptGroupInterface destGroup;
	private int index;

	/**
	 * The destination storage is also the one passed to the base command, so it is the storage
	 * this command works on; index goes unchanged to the group's add method.
	 */
	public CreateCommand(PromptStorage sourcePromptStorage, PromptStorage destPromptStorage, PromptGroupInterface destGroup, int index, Locale locale) {
		super(destPromptStorage, locale);

		this.sourcePromptStorage = sourcePromptStorage;
		this.destPromptStorage = destPromptStorage;
		this.destGroup = destGroup;
		this.index = index;
	}

	public Object getCreatedObject() {
		return this.newObject;
	}

	public PromptGroupInterface getModifedGroup() {
		return this.destGroup;
	}

	@Override
	protected int performCommand(Object arg) {
		// Any missing storage or group leaves the model untouched and newObject unset.
		if (this.sourcePromptStorage == null || this.destPromptStorage == null || this.destGroup == null) {
			return NO_CHANGE;
		}

		Map options = PromptUtil.getCurrentPromptValues(this.sourcePromptStorage.promptValues, true);

		// convert definitions to their names
		options = CommandUtil.convertDefinitionsToNames(options);

		// The locale goes into the options as its string form, or null when none was given, so the
		// factory receives it with the other values.
		options.put("__SAS_Locale", locale!=null ? locale.toString() : null);

		try {
			// The options decide the kind of object: a promptType entry makes a definition, and
			// its absence makes a group.
			String promptType = (String) options.get("promptType");

			if (promptType != null) {
				// this is a prompt
				PromptDefinitionInterface prompt = PromptConfigurationFactory.createPrompt(options, new HashMap<>());
				this.newObject = prompt;
				this.destGroup.addPromptDefinition(prompt, this.index);
			} else {
				// this is a group
				PromptGroupInterface newGroup = PromptConfigurationFactory.createPromptGroup(options, new HashMap<>());
				this.newObject = newGroup;
				this.destGroup.addPromptSubgroup(newGroup, this.index);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();

			return ERROR;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();

			return ERROR;
		} catch (InstantiationException e) {
			e.printStackTrace();

			return ERROR;
		}

		return SUCCESS;
	}
}
