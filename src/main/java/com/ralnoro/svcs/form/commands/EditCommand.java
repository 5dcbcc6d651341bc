package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.MutablePromptDefinitionV2Interface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.Command;
import com.ralnoro.util.ValidateArg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 *   Edits the name-value pairs of a subgroup or single prompt.
 *   If the prompt type changes, the prompt is recreated as the new type and the old one is deleted.
 *
 */
public final class EditCommand extends AbstractFormCommand
{
	private static final long serialVersionUID = 3853982992843587329L;
	private PromptStorage sourcePromptStorage;
	private PromptStorage destPromptStorage;
	// Either a prompt definition or the group being edited
	private Object editObject;
	private int index;
	private Object modifiedObject;

	/**
	 * Constructor
	 *
	 * @param sourcePromptStorage Source prompt storage holding the edited values
	 * @param destPromptStorage Destination
	 * @param editObject Object edited
	 * @param locale Locale for the user's session
	 */
	public EditCommand(PromptStorage sourcePromptStorage, PromptStorage destPromptStorage, Object editObject, Locale locale)
	{
		super(destPromptStorage, locale);
		this.sourcePromptStorage = sourcePromptStorage;
		this.destPromptStorage = destPromptStorage;
		this.editObject = editObject;
	}

	/**
	 * Gets the modified object by this command. May be either a prompt definition
	 * or group.
	 *
	 * @return the modified prompt definition or group
	 */
	public Object getModifiedObject()
	{
		return modifiedObject;
	}

	@SuppressWarnings("unchecked")
	protected int performCommand(Object arg)
	{
		// A missing edit object or storage returns ERROR and leaves both storages untouched.
		if (editObject == null || sourcePromptStorage == null || destPromptStorage == null)
		{
			getLogger().debug("Either the type, source or dest PromptStorage are null. Returning ERROR.");
			return Command.ERROR;
		}

		ValidateArg.notNull(sourcePromptStorage.promptValues, "sourcePromptStorage.promptValues");
		ValidateArg.notNull(destPromptStorage.promptValues, "destPromptStorage.promptValues");

		// The edited values are read from the source storage. Only the destination storage's
		// prompts are changed.
		Map<PromptDefinitionInterface, Object> options = PromptUtil.getCurrentPromptValues(sourcePromptStorage.promptValues, true);
		Map<String, Object> nameValue = CommandUtil.convertDefinitionsToNames(options);
		
		// If the object being edited was a PromptDefinition OR a PromptGroup
		if (editObject instanceof PromptDefinitionInterface)
		{
			PromptDefinitionInterface promptDefinition = (PromptDefinitionInterface) editObject;
			
			if (promptDefinition instanceof MutablePromptDefinitionV2Interface)
			{
				String currentPromptType = promptDefinition.getDefinitionElementName();
				// A missing "promptType" entry gives null, which never equals the current type, so
				// such an edit takes the replace path below.
				String newPromptType = (String) nameValue.get("promptType");
				
				// If the types are different, then the prompt has to be deleted and created again as the new type
				if (!currentPromptType.equals(newPromptType))
				{
					// Create the new type of prompt
					PromptGroupInterface destGroup = null;
					// The subgroup holding the old prompt is found before anything changes, so the
					// replacement is created in the same group the old prompt sits in.
					destGroup = destPromptStorage.promptValues.getPromptGroup().findPromptSubgroup(promptDefinition);
					// The replacement goes in at the old prompt's position, just before it.
					index = destGroup.indexOfPromptDefinitionOrSubgroup(promptDefinition);
					CreateCommand createPromptCommand = new CreateCommand(sourcePromptStorage, destPromptStorage, destGroup, index,
							locale);

					// The new prompt is created before the old one is deleted. When it cannot be
					// created, the old prompt stays and ERROR is returned.
					createPromptCommand.execute(null);
					if (createPromptCommand.getExecuteState() != Command.OK)
						return Command.ERROR;

					// Delete the old prompt
					List toDelete = new ArrayList(1);
					toDelete.add(this.editObject);
					DeleteObjectsCommand deleteCommand = new DeleteObjectsCommand(destPromptStorage, toDelete, locale);
					deleteCommand.execute(null);
					
					getLogger().debug("Changed type of prompt to:", newPromptType);
					// After a type change, callers get the newly created prompt, not the edited
					// one.
					modifiedObject = createPromptCommand.getCreatedObject();
					
					return Command.OK;
				}
				else
				{
					((MutablePromptDefinitionV2Interface) promptDefinition).configureAttributes(nameValue, null);
					getLogger().debug("Configured attributes for prompt named:", promptDefinition.getPromptName());
					modifiedObject = promptDefinition;
					return Command.OK;
				}
			}
		}
		else if (editObject instanceof PromptGroupInterface)
		{
			// A group that does not implement PromptGroupV2Interface throws ClassCastException at
			// this cast.
			PromptGroupInterface group = (PromptGroupInterface) editObject;
			((PromptGroupV2Interface) group).configureAttributes(nameValue, null);
			
			getLogger().debug("Configured attributes for group labeled:", group.getPromptGroupLabel(Locale.ENGLISH));
			modifiedObject = group;
			return Command.OK;
		}
		// Also reached when the edited prompt definition is not a
		// MutablePromptDefinitionV2Interface, or when editObject is neither a prompt definition
		// nor a group.
		getLogger().debug("Either the type, source or dest PromptStorage are null. Returning ERROR.");
		return Command.ERROR;
	}
}
