package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.Command;
import com.ralnoro.util.ValidateArg;

import java.util.List;
import java.util.Locale;

/**
 * Moves a prompt or prompt group to a new parent prompt group.
 *
 */
public final class MoveCommand extends AbstractFormCommand
{
	private static final long serialVersionUID = -5482964113789442448L;
	// ID of the prompt or prompt group to move
	private String idToMove;
	// ID of the target prompt group to which the prompt/group is to be added
	private String idOfNewParent;
	private int index;

	/**
	 * Constructor
	 *
	 * @param promptStorage Prompt storage
	 * @param idToMove ID of the prompt or ID of the prompt group to move
	 * @param idOfNewParent ID of the target prompt group that will host the moved prompt or group
	 * @param index Index at which to add the prompt/group
	 * @param locale Locale for the user
	 */
	public MoveCommand(PromptStorage promptStorage, String idToMove, String idOfNewParent, int index, Locale locale)
	{
		super(promptStorage, locale);
		this.idToMove = idToMove;
		this.idOfNewParent = idOfNewParent;
		this.index = index;
	}

	@SuppressWarnings("unchecked")
	protected int performCommand(Object arg)
	{
		// Missing inputs give NO_CHANGE rather than ERROR.
		if (promptStorage == null || idToMove == null || idOfNewParent == null)
		{
			getLogger().warn("One of the fields was null so returning without change.");
			return Command.NO_CHANGE;
		}
		ValidateArg.notNull(promptStorage.promptValues, "promptStorage.promptValues");

		PromptGroupInterface destinationGroup = PromptUtil.findPromptGroupByID(promptStorage.promptValues, idOfNewParent);

		// identify if the object being moved is a group
		PromptGroupInterface groupToMove = null;

		// Find it as a prompt definition first
		PromptDefinitionInterface promptToMove = PromptUtil.findPromptDefinitionByID(promptStorage.promptValues, idToMove);

		// If that's null, check for a group instead
		if (promptToMove == null)
		{
			groupToMove = PromptUtil.findPromptGroupByID(promptStorage.promptValues, idToMove);
		}

		// Perform the move by first checking for a prompt and then check for a group
		if (promptToMove != null && destinationGroup != null)
		{
			// Find the parent prompt group containing this prompt definition
			List pathToDef = PromptUtil.getPathToPromptDefinition(promptStorage.promptValues.getPromptGroup(), promptToMove);

			// Take the last prompt group in the list, then remove the prompt from it
			PromptGroupInterface parentGroup = (PromptGroupInterface) pathToDef.get(pathToDef.size() - 1);
			// The prompt is removed before it is added. For a move within the same group, the
			// index counts positions after the prompt has left.
			parentGroup.removePromptDefinition(promptToMove);

			// Add at the index to the destination group
			if (index >= 0)
				destinationGroup.addPromptDefinition(promptToMove, index);
			else
				destinationGroup.addPromptDefinition(promptToMove);

			getLogger().debug("Moved a prompt named:", promptToMove.getPromptName());
			return Command.OK;
		}
		else if (groupToMove != null && destinationGroup != null)
		{
			// Find the parent prompt group containing this prompt group
			List pathToGroup = PromptUtil.getPathToPromptGroup(promptStorage.promptValues.getPromptGroup(), groupToMove);
			// Take the second to the last prompt group in the list, then remove the subgroup from it
			PromptGroupInterface parentGroup = (PromptGroupInterface) pathToGroup.get(pathToGroup.size() - 2);
			parentGroup.removePromptSubgroup(groupToMove);

			// Add at the index to the destination group
			if (index >= 0)
				destinationGroup.addPromptSubgroup(groupToMove, index);
			else
				destinationGroup.addPromptSubgroup(groupToMove);

			getLogger().debug("Moved a group.");
			return Command.OK;
		}
		else if (destinationGroup == null)
		{
			getLogger().warn("The destination group is null so returning ERROR.");
			return Command.ERROR;
		}
		getLogger().warn("One of the fields was null so returning without change.");
		return Command.NO_CHANGE;
	}

}
