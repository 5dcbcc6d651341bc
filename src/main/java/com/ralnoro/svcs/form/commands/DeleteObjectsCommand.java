package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.ValueProviderDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.valueprovider.dynamic.iq.RelationalDataItemValueProvider;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.storage.valueprovider.workspace.ColumnValueProvider;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.ValidateArg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Deletes prompts, groups and cached filter expressions. Elements may be String IDs or prompt and
 * group objects; other types are ignored. deletedIds is always set, and the result is 1 if
 * anything was removed, 3 otherwise.
 */
public final class DeleteObjectsCommand extends AbstractFormCommand
{
	private static final long serialVersionUID = 5477985071077418503L;
	public List<Object> idsOrObjectsToDelete;
	public List<String> deletedIds;

	public DeleteObjectsCommand(PromptStorage promptStorage, List<Object> idsOrObjectsToDelete, Locale locale) {
		super(promptStorage, locale);

		// promptStorage is dereferenced here, so it must not be null when the command is
		// constructed.
		ValidateArg.notNull(promptStorage.promptValues, "promptStorage.promptValues");

		this.idsOrObjectsToDelete = idsOrObjectsToDelete;
	}

	@Override
	protected int performCommand(Object arg) {
		return deleteObjects(this.idsOrObjectsToDelete);
	}

	private int deleteObjects(List<Object> idsOrObjects) {
		List<String> idsDeleted = new ArrayList<String>();

		if (this.promptStorage==null || idsOrObjects==null || idsOrObjects.isEmpty()) {
			this.deletedIds = idsDeleted;
			return NO_CHANGE; // early return
		}

		for ( Object obj : idsOrObjects ) {
			PromptDefinitionInterface prompt = null;
			PromptGroupInterface group = null;

			// A String is resolved in this order: a definition first, then a group, then an
			// Expression held in the storage cache.
			if ( obj instanceof String ) { // it could be the ID of a prompt/group OR of an expression (filter)
				// check if a prompt or group matches the given String ID
				prompt = PromptUtil.findPromptDefinitionByID(this.promptStorage.promptValues, (String)obj);

				if ( prompt == null ) {
					group = PromptUtil.findPromptGroupByID(this.promptStorage.promptValues, (String)obj);
				}

				// if it wasn't a prompt or group, maybe we're dealing with an expression with an ID stored in the cache
				if ( prompt == null && group == null ) {
					Object cached = this.promptStorage.getObjectFromCache((String)obj);
					if ( null != cached && cached instanceof Expression ) {
						deleteExpression(idsDeleted, (String)obj, (Expression)cached);
					}
				} // end deleting an expression
			} else if ( obj instanceof PromptDefinitionInterface ) {
				prompt = (PromptDefinitionInterface)obj;
			} else if ( obj instanceof PromptGroupInterface ) {
				group = (PromptGroupInterface)obj;
			}

			if ( null != group ) {
				getLogger().debug("deleting a group...");
				List pathToGroup = PromptUtil.getPathToPromptGroup(this.promptStorage.promptValues.getPromptGroup(), group);

				// The entry before last in the path is taken as the parent. A path with fewer than
				// two entries throws here.
				PromptGroupInterface parentGroup = (PromptGroupInterface) pathToGroup.get(pathToGroup.size()-2);

				if ( parentGroup != null ) {
					parentGroup.removePromptSubgroup(group);
					//get the id if possible, then the prompt label
					if ( group instanceof PromptGroupV2Interface ) {
						idsDeleted.add(((PromptGroupV2Interface)group).getPromptID());

					} else {
						if ( obj instanceof String ) {
							idsDeleted.add((String)obj);
						} else {
							idsDeleted.add(group.getPromptGroupLabel(Locale.getDefault()));
						}
					}
				}
			} else if ( prompt != null )  {
				getLogger().debug("deleting a prompt named:", prompt.getPromptName());

				// remove the prompt from the group in the promptStorage's model that holds it
				group = this.promptStorage.promptValues.getPromptGroup().findPromptSubgroup(prompt);
				if ( group != null ) {
					group.removePromptDefinition(prompt);
					idsDeleted.add(prompt.getPromptID());
				}
			}
		}

		// Dependencies are re-attached only after at least one removal.
		if (!idsDeleted.isEmpty()) {
			getLogger().debug("updating dependency map...");

			// re-attach the prompt values so their dependencies are set up again
			PromptLoader.attachPromptValues(this.promptStorage.promptValues.getPromptGroup(), this.promptStorage, locale);
		}

		this.deletedIds = idsDeleted;

		return idsDeleted.isEmpty() ? NO_CHANGE : SUCCESS;
	}

	/**
	 * The expression is removed either by clearing the whole where clause, when it is the top
	 * condition, or by taking it out of the operand list of the expression that holds it. Only
	 * when that succeeds is the ID reported and the cache entry dropped. Otherwise the entry stays
	 * cached.
	 */
	private void deleteExpression( List<String> idsDeleted, String id, Expression exp ) {
		// find the value provider whose where clause holds this expression
		ValueProviderInterface vp = findValueProviderForExpression(exp, this.promptStorage.promptValues.getPromptGroup());
		if ( vp != null ) {
			WhereClause wc = null;
			if ( vp instanceof ColumnValueProvider ) {
				wc = ((ColumnValueProvider)vp).getWhereClause();
			} else if ( vp instanceof RelationalDataItemValueProvider ) {
				wc = ((RelationalDataItemValueProvider)vp).getWhereClause();
			}
			if ( null != wc ) {
				boolean success = false;
				// Expressions are matched by identity here and in the helpers below, not by
				// equals.
				if ( wc.getCondition() == exp ) {
					// this is a simple expression, we can just set the whereClause to null in
					// the value provider...
					if ( vp instanceof ColumnValueProvider ) {
						((ColumnValueProvider)vp).setWhereClause(null);
					} else if ( vp instanceof RelationalDataItemValueProvider ) {
						((RelationalDataItemValueProvider)vp).setWhereClause(null);
					}
					success = true;
				} else if ( wc.getCondition() instanceof Expression ){
					// here we will need to find the parent that holds this expression so that we can
					// remove it from its list of operands...
					Expression containing = findExpressionContaining((Expression)wc.getCondition(), exp);

					if ( containing != null ) {
						success = containing.getOperands().remove(exp);
					}
				}

				if ( success ) {
					// we were able to successfully remove this expression from the in
					// memory model.
					idsDeleted.add(id);
					this.promptStorage.removeObjectFromCache(id);
				}
			}
		}
	}

	/**
	 * Returns the value provider of the first definition, searched deep, whose where clause holds
	 * exp. Returns null if none does or if an argument is null.
	 */
	private ValueProviderInterface findValueProviderForExpression( Expression exp, PromptGroupInterface group ) {
		if ( exp == null || group == null ) {
			return null;
		}

		List<PromptDefinitionInterface> defs = group.getPromptDefinitions(true/* deep */);
		WhereClause wc = null;
		ValueProviderInterface vp = null;

		for ( PromptDefinitionInterface def : defs ) {
			if ( def instanceof ValueProviderDefinitionInterface ) {
                vp = ((ValueProviderDefinitionInterface) def).getValueProvider();

				// find the value provider in this prompt and check to see if it contains the expression in it...
				if ( vp instanceof ColumnValueProvider ) {
					wc = ((ColumnValueProvider)vp).getWhereClause();
				} else if ( vp instanceof RelationalDataItemValueProvider ) {
					wc = ((RelationalDataItemValueProvider)vp).getWhereClause();
				}
			}

			if ( wc != null ) {
				List<Expression> exps = CommandUtil.getExpressions(wc, null);
				for ( Expression element : exps ) {
					if ( element == exp ) {
						return vp;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Searches depth-first and returns the expression that directly holds operand, or null if no
	 * expression holds it.
	 */
	private Expression findExpressionContaining( Expression exp, OperandInterface operand ) {
		List operands = exp.getOperands();

		// look at each operand in turn, descending into nested expressions
		for ( Iterator iterator = operands.iterator(); iterator.hasNext(); ) {
			OperandInterface op = (OperandInterface) iterator.next();
			if ( op == operand ) {
				return exp;
			}

			if ( op instanceof Expression ) {
				Expression found = findExpressionContaining((Expression) op, operand);
				if ( found != null ) {
					return found;
				}
			}
		}

		return null;
	}
}
