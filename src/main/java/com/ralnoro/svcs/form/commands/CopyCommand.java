package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.IdentifiablePromptInterface;
import com.ralnoro.prompts.PromptConfigurationFactory;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.svcs.form.FlexContextUtil;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.AttributeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Copies or cuts prompt definitions and groups, given by ID, into one destination group. Result
 * codes: 1 when done, 2 when no destination group is found, and 3 when the storage, the IDs or the
 * destination ID is null. updatedGroup is set only when the result is 1.
 */
public final class CopyCommand extends AbstractFormCommand
{
	private static final long serialVersionUID = 2510937758302053826L;

	/**
	 * An ID that matches both a definition and a group is handled twice, once as each.
	 */
	private List<String> copyIds;

	// the ID of the destination definition or group
	private String destId;
	// "flag" indicates if this is a cut (true) or copy (false) operation.
	private boolean cutItems;
	// the index to which we need to add (or -1 if should just push at end)
	private int index = -1;

	// the destination group after a successful copy or cut
	private GroupDTO updatedGroup;

	public CopyCommand(PromptStorage promptStorage, List<String> copyIds, String destId, boolean cutItems, Locale locale) {
		super(promptStorage, locale);

		this.copyIds = copyIds;
		this.destId = destId;
		this.cutItems = cutItems;
	}

	public GroupDTO getUpdatedGroup() {
		return this.updatedGroup;
	}

	@Override
	protected int performCommand(Object arg) {
		return copyItemsTo();
	}

	private int copyItemsTo() {
		if (this.promptStorage==null || this.copyIds==null || this.destId==null) {
			return NO_CHANGE;
		}

		List<String> retIds = new ArrayList<String>();

		// This must run before the loop, because it also sets index when the destination is a
		// definition.
		PromptGroupInterface destGroup = obtainDestinationGroup();
		if(null == destGroup){
			// no destination group was found
			return ERROR;
		}

		// index moves past each inserted item, so the items keep their order.
		for ( String copyId : this.copyIds ) {
			//check to see if we have a promptDefinition for the given ID...
			PromptDefinitionInterface sourcePrompt = PromptUtil.findPromptDefinitionByID(this.promptStorage.promptValues, copyId);

			if (sourcePrompt != null) {
				copyAPrompt(sourcePrompt, destGroup, retIds);
			}

			//check to see if we have a promptGroup for the given ID...
			PromptGroupInterface sourceGroup = PromptUtil.findPromptGroupByID(this.promptStorage.promptValues, copyId);

			if (sourceGroup != null) {
				copyAGroup(sourceGroup, destGroup, retIds);
			}
		}

		//determine a GroupDTO to return here...
		List pathToGroup = PromptUtil.getPathToPromptGroup(this.promptStorage.promptValues.getPromptGroup(), destGroup);
		// The path ends with the destination group itself, so its parent is the entry before last
		// (none for the root).
		PromptGroupInterface parentGroup  = pathToGroup.size() > 1 ? (PromptGroupInterface) pathToGroup.get(pathToGroup.size()-2) : null;

		this.updatedGroup = FormUtil.newGroup((PromptGroupV2Interface) destGroup, (PromptGroupV2Interface) parentGroup, this.promptStorage, FlexContextUtil.getUserContext(), this.locale);

		return SUCCESS;
	}

	private PromptGroupInterface obtainDestinationGroup(){
		PromptGroupInterface destGroup = null;

		// if the destination is a definition, the items go right after it in its group
		PromptDefinitionInterface destPrompt = PromptUtil.findPromptDefinitionByID(this.promptStorage.promptValues, this.destId);
		if ( null != destPrompt ) {
			List pathToDef = PromptUtil.getPathToPromptDefinition(this.promptStorage.promptValues.getPromptGroup(), destPrompt);
			destGroup = (PromptGroupInterface) pathToDef.get(pathToDef.size()-1);

			// The items go one past the destination definition. For example, a destination at
			// position 2 gives index 3.
			this.index = destGroup.indexOfPromptDefinitionOrSubgroup(destPrompt) + 1;
		} else {
			// otherwise the destination is a group and the items are pushed on
			destGroup = PromptUtil.findPromptGroupByID(this.promptStorage.promptValues, this.destId);
		}

		return destGroup;
	}

	private void copyAPrompt(PromptDefinitionInterface sourcePrompt, PromptGroupInterface destGroup, List<String> retIds){
		PromptDefinitionInterface definitionToAdd = null;
		// A copy builds a new definition from the source's attributes. A cut moves the same
		// instance.
		if ( !this.cutItems ) {
			getLogger().debug("in copyAPrompt() and !cutItems...");
			Map<String, Object> options = new HashMap<String, Object>();
			// promptType tells the factory which kind of definition to build.
			options.put("promptType", sourcePrompt.getDefinitionElementName());

			if ( sourcePrompt instanceof PromptDefinitionV2Interface ) {
				List atts = ((PromptDefinitionV2Interface)sourcePrompt).getAttributeDescriptors(this.locale);

				for ( Iterator attIterator = atts.iterator(); attIterator.hasNext(); ) {
					Object obj = attIterator.next();

					if ( obj instanceof AttributeDescriptor ) {
						AttributeDescriptor att = (AttributeDescriptor)obj;
						// promptId is left out, so the copy gets an id of its own.
						if ( !"promptId".equals(att.getName()) ) {
							options.put(att.getName(), att.getValue());
						}
					} else if ( obj instanceof AttributeGroup ) {
						AttributeGroup attGroup = (AttributeGroup)obj;
						List<AttributeDescriptor> list = attGroup.getAttributeDescriptors();
						for ( AttributeDescriptor descrip : list ) {
							if ( !"promptId".equals(descrip.getName()) ) {
								options.put(descrip.getName(), descrip.getValue());
							}
						}
					}
				}
			}

			// Factory failures are rethrown unchecked and abort the whole command. Items already
			// copied or cut in earlier turns of the loop stay where they were put.
			try {
				definitionToAdd = PromptConfigurationFactory.createPrompt(options, null);
			} catch ( IllegalAccessException e ) {
				throw new IllegalStateException(e);
			} catch ( ClassNotFoundException e ) {
				throw new IllegalStateException(e);
			} catch ( InstantiationException e ) {
				throw new IllegalStateException(e);
			}
		} else {
			getLogger().debug("in copyAPrompt() and cutItems...");

			List pathToSourceDef = PromptUtil.getPathToPromptDefinition(this.promptStorage.promptValues.getPromptGroup(), sourcePrompt);
			PromptGroupInterface sourceGroup  = (PromptGroupInterface) pathToSourceDef.get(pathToSourceDef.size()-1);

			// The definition is removed from its old group before it is added to the new one, so a
			// cut never leaves it in two groups. Removed from before the index, it moves the index
			// back by one.
			if ( sourceGroup == destGroup && sourceGroup.indexOfPromptDefinitionOrSubgroup(sourcePrompt) < this.index ) {
				this.index--;
			}
			sourceGroup.removePromptDefinition(sourcePrompt);
			definitionToAdd = sourcePrompt;
		}

		// An index of -1 means the destination is a group, so the item is appended.
		if ( this.index == -1 ) {
			destGroup.addPromptDefinition(definitionToAdd);
		} else {
			destGroup.addPromptDefinition(definitionToAdd, this.index++);
		}

		retIds.add(definitionToAdd.getPromptID());

		getLogger().debug("in copyAPrompt(), added this prompt to a group:", definitionToAdd.getPromptName());
	}

	private void copyAGroup(PromptGroupInterface sourceGroup, PromptGroupInterface destGroup, List<String> retIds){
		PromptGroupInterface groupToAdd = null;
		if ( !this.cutItems ) {
			getLogger().debug("in copyAGroup() and !cutItems...");
			Map<String, Object> options = new HashMap<String, Object>();
			// promptGroupType tells the factory which kind of group to build.
			options.put("promptGroupType", sourceGroup.getDefinitionElementName());

			if ( sourceGroup instanceof PromptGroupV2Interface ) {
				List atts = ((PromptGroupV2Interface)sourceGroup).getAttributeDescriptors(this.locale);

				for ( Iterator attIterator = atts.iterator(); attIterator.hasNext(); ) {
					Object obj = attIterator.next();
					if ( obj instanceof AttributeDescriptor ) {
						AttributeDescriptor att = (AttributeDescriptor)obj;
						// promptId is left out, so the copy gets an id of its own.
						if ( !"promptId".equals(att.getName()) ) {
							options.put(att.getName(), att.getValue());
						}
					} else if ( obj instanceof AttributeGroup ) {
						AttributeGroup attGroup = (AttributeGroup)obj;
						List<AttributeDescriptor> list = attGroup.getAttributeDescriptors();
						for ( AttributeDescriptor descrip : list ) {
							if ( !"promptId".equals(descrip.getName()) ) {
								options.put(descrip.getName(), descrip.getValue());
							}
						}
					}
				}
			}

			try {
				groupToAdd = PromptConfigurationFactory.createPromptGroup(options, null);
			} catch ( IllegalAccessException e ) {
				throw new IllegalStateException(e);
			} catch ( ClassNotFoundException e ) {
				throw new IllegalStateException(e);
			} catch ( InstantiationException e ) {
				throw new IllegalStateException(e);
			}
		} else {
			getLogger().debug("in copyAGroup() and cutItems...");

			List pathToSource = PromptUtil.getPathToPromptGroup(this.promptStorage.promptValues.getPromptGroup(), sourceGroup);
			// The path ends with the group itself, so its parent is the entry before last.
			PromptGroupInterface parentGroup = (PromptGroupInterface) pathToSource.get(pathToSource.size()-2);

			// If this check fails, groupToAdd stays null. The group is then left where it is, is
			// not added to the destination and records no ID.
			if ( parentGroup.containsSubgroup(sourceGroup,false) ) {
				if ( parentGroup == destGroup && parentGroup.indexOfPromptDefinitionOrSubgroup(sourceGroup) < this.index ) {
					this.index--;
				}
				parentGroup.removePromptSubgroup(sourceGroup);
				groupToAdd = sourceGroup;
			}
		}

		if ( null != groupToAdd ) {
			if ( this.index == -1 ) {
				destGroup.addPromptSubgroup(groupToAdd);
			} else {
				destGroup.addPromptSubgroup(groupToAdd, this.index++);
			}

			// This cast assumes every group added here implements IdentifiablePromptInterface.
			retIds.add(((IdentifiablePromptInterface)groupToAdd).getPromptID());

			getLogger().debug("in copyAGroup(), added a group to a group.");
		}


	}
}
