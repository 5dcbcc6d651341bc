package com.ralnoro.svcs.form.commands;

import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionV2Interface;
import com.ralnoro.prompts.groups.PromptGroupV2Interface;
import com.ralnoro.prompts.simplesqlmodel.PromptValueOperand;
import com.ralnoro.storage.simplesqlmodel.Expression;
import com.ralnoro.storage.simplesqlmodel.OperandInterface;
import com.ralnoro.storage.simplesqlmodel.WhereClause;
import com.ralnoro.storage.vr.dto.QueryItem;
import com.ralnoro.svcs.form.FormUtil;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.PromptStorage;
import com.ralnoro.util.AttributeDescriptor;
import com.ralnoro.util.AttributeGroup;
import com.ralnoro.util.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Contains the helper methods for the other Command classes.
 */
public final class CommandUtil
	{

	
	private CommandUtil()
		{
		}
		
	/**
	 * Returns the expressions in the where clause that refer to the given definition. A null
	 * clause gives an empty list, and a null definition matches every prompt operand.
	 */
	static List<Expression> getExpressions(WhereClause whereClause, PromptDefinitionInterface definition)
		{
		List<Expression> expressions = new ArrayList<Expression>();
		if( whereClause != null )
			{
			OperandInterface operand = whereClause.getCondition();
		
			List<Expression> exps = CommandUtil.findExpressionsContaining(operand, definition);
			for(Expression exp : exps)
				{
				expressions.add(exp);
				}
			}
		return expressions;
		}

	/**
	 * Recursive walk over nested expressions. An expression is collected once for each direct
	 * operand that is a PromptValueOperand for the definition, so two matching operands add the
	 * same expression twice. Operands that are not an Expression yield an empty list.
	 */
	static List<Expression> findExpressionsContaining(OperandInterface operand, PromptDefinitionInterface definition)
		{
		List<Expression> expressions = new ArrayList<Expression>();
		if (operand instanceof Expression)
			{
			Expression exp = (Expression) operand;
			List operands = exp.getOperands();
			Iterator iterator = operands.iterator();
			while (iterator.hasNext())
				{
				OperandInterface op = (OperandInterface) iterator.next();
				if (op instanceof PromptValueOperand)
					{
					// Comparison is by reference, so a different definition object with the same
					// name does not match.
					if (definition == null || ((PromptValueOperand)op).getPromptDefinition() == definition)
						{
						expressions.add(exp);
						}
					}
				else
					{
					List<Expression> es = CommandUtil.findExpressionsContaining(op, definition);
					if( es != null )
						{
						expressions.addAll(es);
						}
					}
				}
			}
		return expressions;
		}

	/**
	 * Convenience form with no destination storage and no source list.
	 */
	public static Object createObject(Object obj, Map context, Locale locale) 
		throws IllegalAccessException, ClassNotFoundException, InstantiationException
		{
		return createObject(obj, null, null, context, locale);
		}
	
	/**
	 * This method is used by an AddCommand or a CreateCommand to create a new object
	 * from a PromptDefinitionInterface or a PromptGroupInterface.
	 * 
	 * @param obj the PromptDefinitionInterface or PromptGroupInterface to create a new copy.
	 * @param promptStorage the destination prompt storage
	 * @param sourceList the prompt definitions and subgroups of the destination group
	 * @param context the context map
	 * @param locale the locale to use
	 * @return the newly created object.
	 * @throws IllegalAccessException thrown if there is a problem creating a new instance of the class 
	 *                                specified by "obj"
	 * @throws ClassNotFoundException thrown if there is a problem creating a new instance of the class 
	 *                                specified by "obj"
	 * @throws InstantiationException thrown if there is a problem creating a new instance of the class 
	 *                                specified by "obj"
	 */
	public static Object createObject(Object obj, 
									PromptStorage promptStorage,
									Collection sourceList,
									Map context, 
									Locale locale) 
	throws IllegalAccessException, ClassNotFoundException, InstantiationException
		{
		return FormUtil.newObject(obj, promptStorage, sourceList, context, locale);
		}
	
	/**
	 * Converts a map of promptDefinitions to values into a map of promptNames to Values. This method reduces
	 * the amount of work for commands that only need to deal with the promptNames and not the promptDefinitions.
	 * 
	 * @param values the map of promptDefinitions to values
	 * @return a new map of promptNames to values
	 */
	public static Map<String, Object> convertDefinitionsToNames(Map<PromptDefinitionInterface,Object> values)
		{
		// Keys are prompt names, so two definitions with the same name collapse into one entry,
		// with the value seen last in iteration order kept.
		Map<String, Object> newMap = new HashMap<String, Object>();
		if (values != null)
			{
			Iterator<Map.Entry<PromptDefinitionInterface, Object>> i = values.entrySet().iterator();
			while (i.hasNext())
				{
				Map.Entry<PromptDefinitionInterface, Object> entry = i.next();
				newMap.put(entry.getKey().getPromptName(), entry.getValue());
				}
			}
		return newMap;			
		}	

	/**
	 * gets the attributes that the prompts given by promptIDs have in common. When more than one prompt
	 * is given, the value of a common attribute is set to null unless all prompts share the same value.
	 * 
	 * @param promptStorage the prompt storage which contain the promptIDs.
	 * @param promptIDs the IDs of the prompts.
	 * @param locale the locale.
	 * @return the
	 * AttributeDescriptors for attributes common to all prompts given.
	 */
	static List<?> getCommonAttributes (PromptStorage promptStorage, List<String> promptIDs, Locale locale)
		{
		// if there are no prompts, there can be no common attributes
		if (promptIDs.isEmpty()) return Collections.emptyList(); 

		// Create a list of lists to store attributes.

		List<List> attributeDescriptorLists = new ArrayList<List>();

		// IDs that do not resolve to a PromptDefinitionV2Interface are skipped, so the list of
		// lists can hold fewer entries than promptIDs.
		Iterator<String> iterator = promptIDs.iterator();

		while (iterator.hasNext())
			{
			String promptID = iterator.next().toString();
			PromptDefinitionInterface prompt = PromptUtil.findPromptDefinitionByID(promptStorage.promptValues, promptID);

			// Handle an invalid prompt definition or a custom prompt definition that does not have attributes.
			if (null == prompt || false == (prompt instanceof PromptDefinitionV2Interface))
				continue;

			// Extract the attributes and add them to a list of lists.

			attributeDescriptorLists.add(((PromptDefinitionV2Interface) prompt).getAttributeDescriptors(locale));
			}

		// if no id gave attributes, there are none in common
		if (attributeDescriptorLists.isEmpty()) return Collections.emptyList();

		// Compare multiple lists to get a list of "shared" attributes inside
		// of a list's "object" array.

		Object[] attributeLists = attributeDescriptorLists.toArray();

		//Always assume 0 index as the baseline for others to compare against.

		List commonAttributeList = (List) attributeLists[0];

		//Found shared attributes

		for (int i = 1; i < attributeLists.length; i++)
			{
			// retainAll narrows the list obtained for the first prompt in place, and the result
			// depends on how AttributeDescriptor defines equals.
			commonAttributeList.retainAll((List) attributeLists[i]);
			
			// if nothing is common then no need to look further
			if (commonAttributeList.size() == 0) break;
			}

        // Get values required for change information
        // (only get values for multiple select situtations)

        if (promptIDs.size() > 1 && commonAttributeList.size() > 0)
            {
            /*
             * 1. For each shared attribute (in first list), check to see if the value
             *    matches the corresponding attribute of every other list.
             * 2. If so, set the value to (common value)
             *    Else, set the value to null
             */
            Iterator<AttributeDescriptor> descriptorIterator = commonAttributeList.iterator();

            // With several prompts, a shared attribute keeps its value only when every prompt has
            // an equal non-null value; otherwise the value is set to null. For example, values 5,
            // 5, 7 give null. The change is made on the descriptors in the returned list.
            while (descriptorIterator.hasNext())
                {
                AttributeDescriptor attributeDescriptor = descriptorIterator.next();
                String attribute = attributeDescriptor.getName();
                Object value = attributeDescriptor.getValue();

				// A null value already means no common value, so it is left unchanged.
				if (value != null)
                    {
                    Iterator iter = attributeDescriptorLists.iterator();

                    // The lists include the first prompt's own list, and its matching entry always
                    // compares equal to itself.
                    while (iter.hasNext())
                        {
                        List currList = (List) iter.next();
                        AttributeDescriptor currAttribute = getAttribute(currList, attribute);
                        
                        Object compareValue = currAttribute.getValue(); 
                        if (null == compareValue || false == value.equals(compareValue))
                        	{
                        	attributeDescriptor.setValue(null);
                        	break;
                        	}
                        }
                    }
                }
            }
		return commonAttributeList;
		}

    /**
     * Get attributes from AttributeGroup and AttributeDescriptor.
     * 
     * @param promptStorage the prompt storage.
     * @param promptID the prompt ID that will be queried against.
     * @param maintainGroups flat out attributes or keep as groups.
     * @param locale the locale.
     * @return a list of attributes and attribute groups, or just attributes.
     */
	public static List getAttributes(PromptStorage promptStorage, String promptID, boolean maintainGroups, Locale locale)
		{
		// An id that does not resolve gives an empty list.
		Object obj = findObjectById(promptStorage, promptID);
		
		if (obj == null)
			{
			return new ArrayList();
			}
		// Stays null when the object is neither a V2 definition nor a V2 group; both return paths
		// then give null.
		List attributesAndGroups = null;
		if (obj instanceof PromptDefinitionV2Interface)
			{
			attributesAndGroups = ((PromptDefinitionV2Interface)obj).getAttributeDescriptors(locale);
			}
		else if (obj instanceof PromptGroupV2Interface)
			{
			attributesAndGroups = ((PromptGroupV2Interface)obj).getAttributeDescriptors(locale);
			}
		// With maintainGroups the nested AttributeGroup structure is returned; otherwise it is
		// flattened into descriptors.
		if (maintainGroups)
			{
			return attributesAndGroups;				
			}
		
		return extractAttributes(attributesAndGroups);
		}
	
	/**
	 * Get attributes from AttributeGroup and AttributeDescriptor.
	 * 
	 * @param promptStorage the prompt storage.
	 * @param objectsOrIds the objects or IDs that will be queried against.
	 * @param maintainGroups flat out attributes or keep as groups.
	 * @param locale the locale.
	 * @return a list of attributes and attribute groups, or just attributes.
	 */
	public static List getCommonAttributes(PromptStorage promptStorage, List objectsOrIds, boolean maintainGroups, Locale locale)
		{
		// Create a list of lists to store attributes.
		List<List<?>> attributeDescriptorLists = new ArrayList<List<?>>();
		
		// If there are no objects there can be no common attributes
		if (objectsOrIds.isEmpty())
			{
			// An empty input gives an empty list.
			return attributeDescriptorLists; 
			}

		Iterator iterator = objectsOrIds.iterator();
		while (iterator.hasNext())
			{
			Object o = iterator.next();
			Object obj = null;
			if (o instanceof String)
				{
				String promptID = (String)o;
				// When the cache lookup for the id returns this same storage object, the id is
				// treated as the storage's top-level group.
				if (PromptLoader.getObjectFromCache(promptID) == promptStorage)
					{
					obj = promptStorage.promptValues.getPromptGroup();
					}
				else
					{
					obj = findObjectById(promptStorage, promptID);
					}		
				// A single id that does not resolve makes the whole result empty, because nothing
				// can be shared with a missing object.
				if (obj == null)
					{
					// If we cant find an object, no need to continue
					return new ArrayList();
					}
				}
			else
				{
				// Entries that are not Strings are used directly as the objects to compare.
				obj = o;
				}
			List<?> atts = null;
			if (obj instanceof PromptDefinitionV2Interface)
				{
				atts = ((PromptDefinitionV2Interface)obj).getAttributeDescriptors(locale);
				}
			else if (obj instanceof PromptGroupV2Interface)
				{
				atts = ((PromptGroupV2Interface)obj).getAttributeDescriptors(locale);
				}
			// Objects without attribute descriptors are left out of the comparison rather than
			// emptying the result.
			if (atts != null)
				{
				// Extract the attributes and add them to a list of lists.
				if (!maintainGroups) 
					{
					atts = extractAttributes(atts);
					}
				attributeDescriptorLists.add(atts);
				}
			}
		
		// If no object has attributes, an empty list is returned as well
		if (attributeDescriptorLists.isEmpty())
			{
			return attributeDescriptorLists;
			}

		// Compare multiple lists to get a list of "shared" attributes inside
		// of a list's "object" array.
		
		Object[] attributeLists = attributeDescriptorLists.toArray();

		// Always assume 0 index as the baseline for others to compare against.
		List<?> commonAttributeList = (List) attributeLists[0];

		// Find shared attributes
		for (int i = 1; i < attributeLists.length; i++)
			{
			// In flat mode the shared descriptors are found by list equality only.
			if (!maintainGroups) commonAttributeList.retainAll((List) attributeLists[i]);
			else
				{
				// In group mode, each group kept in the common list also has its own attributes
				// narrowed to those of the equal group in the other list, which is found with
				// indexOf.
				commonAttributeList.retainAll((List) attributeLists[i]);
				// also reduce the attributes of each shared group to those common to both groups
				Iterator iterator1 = commonAttributeList.iterator();
				while (iterator1.hasNext())
					{
					Object obj = iterator1.next();
					if (obj instanceof AttributeGroup)
						{
						// When no equal group is found (index -1), the kept group's attributes are
						// left as they are.
						int index = ((List) attributeLists[i]).indexOf(obj);
						if (index != -1)
							{
							List groupAttributes = ((AttributeGroup)((List) attributeLists[i]).get(index)).getAttributes();
							((AttributeGroup)obj).getAttributes().retainAll(groupAttributes);
							}
						}
					}
				}
			// if nothing is common then no need to look further
			if (commonAttributeList.size() == 0) 
				{
				break;
				}
			}
		
        // Get values required for change information
        // (only get values for multiple select situtations)
		if (objectsOrIds.size() > 1 && commonAttributeList.size() > 0)
            {
            /*
             * 1. For each shared attribute (in first list), check to see if the value
             *    matches the corresponding attribute of every other list.
             * 2. If so, set the value to (common value)
             *    Else, set the value to null
             */
			List<AttributeDescriptor> extractedAttributes = extractAttributes(commonAttributeList);
            // Values are compared on the flattened view, so descriptors inside groups are checked
            // as well. extractAttributes adds the same descriptor objects, so setValue here
            // changes the entries held in the returned list.
            Iterator<AttributeDescriptor> iterator1 = extractedAttributes.iterator();
            while (iterator1.hasNext())
                {
                AttributeDescriptor attributeDescriptor = iterator1.next();
                String attribute = attributeDescriptor.getName();
                Object value = attributeDescriptor.getValue();
				if (value != null)
                    {
                    Iterator iter = attributeDescriptorLists.iterator();
                    while (iter.hasNext())
                        {
                        List<?> currList = (List) iter.next();
                        AttributeDescriptor currAttribute = getAttribute(currList, attribute);
                        // A list that lacks the attribute is skipped and does not clear the value.
                        if( currAttribute != null )
                        	{
                            Object compareValue = currAttribute.getValue(); 

	                        // For example, values "A", "A", null give null, while "A", "A", "A"
	                        // keep "A".
	                        if (null == compareValue || false == value.equals(compareValue))
	                        	{
	                        	attributeDescriptor.setValue(null);
	                        	break;
	                        	}                        	
                        	}
                        }
                    }
                }
            }
		return commonAttributeList;
		}
	
	/**
	 * This helper method will extract the attributeDescriptors out of the lists, including those that are
	 * part of attributeGroups.
	 * @param attributesAndGroups
	 * @return a flattened list of attributeDescriptors or null if the attributesAndGroups list is null.
	 */
	public static List<AttributeDescriptor> extractAttributes(List attributesAndGroups)
		{
		// A null input gives null, not an empty list. Nested groups are flattened recursively, in
		// list order.
		List<AttributeDescriptor> returnCol = null;
		if (attributesAndGroups != null)
			{
			returnCol = new ArrayList<AttributeDescriptor>();
			Iterator iterator = attributesAndGroups.iterator();
			while (iterator.hasNext())
				{
				Object object = iterator.next();
				if (object instanceof AttributeDescriptor)
					{
					returnCol.add((AttributeDescriptor)object);
					}
				else if (object instanceof AttributeGroup)
					{
					returnCol.addAll(extractAttributes(((AttributeGroup)object).getAttributes()));
					}
				}
			}
		return returnCol;
		}
	
	/**
	 * Find the attribute in the supplied attribute/group list.
	 * 
	 * @param list the list of attributes/groups to search.
	 * @param attributeName the attribute name to search for.
	 * @return the found AttributeDescriptor or null.
	 */
	public static AttributeDescriptor getAttribute(List<?> list, String attributeName)
		{
		// Depth-first search in list order. The first descriptor with exactly this name wins,
		// including descriptors nested inside groups.
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
			{
			Object obj = iterator.next();
			if (obj instanceof AttributeDescriptor)
				{
				if (((AttributeDescriptor)obj).getName().equals(attributeName))
					{
					return (AttributeDescriptor)obj;
					}
				}
			else if (obj instanceof AttributeGroup)
				{
				AttributeDescriptor ad = getAttribute(((AttributeGroup)obj).getAttributes(), attributeName);
				if( ad != null )
					{
					return ad;
					}
				}
			}
		return null;
		}
	
	/**
     * Compares two QueryItem and validates that the attributes of the two objects are the 
     * same.
     *  
     * @param q1 the QueryItem
     * @param q2 the QueryItem
     * @return true if the two QueryItems are considered equal
     */
	private static boolean queryItemsEqual(QueryItem q1, QueryItem q2)
	{
		// The same reference, including both null, counts as equal; only one null does not.
		if (q1 == q2)
			{
			return true;
			}
		if (q1 == null) { return false; }
		if (q2 == null) { return false; }
		
		// check simple attributes
		if (q1.isFormattedValues() != q2.isFormattedValues())
			{
			return false;
			}
		if (q1.isSearchable() != q2.isSearchable())
			{
			return false;
			}
		if (q1.isTrimValues() != q2.isTrimValues())
			{
			return false;
			}
		if (!Strings.equal(q1.getFormat(), q2.getFormat(), true, false))
			{
			return false;
			}
		if (!Strings.equal(q1.getLabel(), q2.getLabel(), true, false))
			{
			return false;
			}
		if (!Strings.equal(q1.getSortDirection(), q2.getSortDirection(), true, false))
			{
			return false;
			}
		if (!Strings.equal(q1.getUniqueName(), q2.getUniqueName(), true, false))
			{
			return false;
			}
		if (!Strings.equal(q1.getVRConfigId(), q2.getVRConfigId(), true, false))
			{
			return false;
			}
		if (q1.getDataType() != q2.getDataType())
			{
			return false;
			}
		

		// check data source
			   
		if (q1.getDataSource() != null && q2.getDataSource() != null)
			{
			// Reached only when both data sources are present. When either is missing, the data
			// source does not affect the result.
			if (q1.getDataSource().getDataSourceType() != q2.getDataSource().getDataSourceType())
				{
				return false;
				}
			if (!Strings.equal(q1.getDataSource().getDataSourceLocation(), q2.getDataSource().getDataSourceLocation(), true, false))
				{
				return false;
				}
			
			}
		
		return true;		
	}
	
	public static Object findObjectById(PromptStorage promptStorage, PromptValuesInterface promptValues, String id)
		{
		return FormUtil.findObjectById(promptStorage, promptValues, id);
		}

	public static Object findObjectById(PromptStorage promptStorage, String id)
		{
		return FormUtil.findObjectById(promptStorage, id);
		}
	}
