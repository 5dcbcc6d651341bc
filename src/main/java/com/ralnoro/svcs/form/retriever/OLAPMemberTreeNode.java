package com.ralnoro.svcs.form.retriever;

import com.ralnoro.storage.olap.MetadataEntityInterface;
import com.ralnoro.storage.olap.OLAPException;
import com.ralnoro.storage.valueprovider.ValueProviderUtil;
import com.ralnoro.svcs.form.dto.OLAPMemberNameValueDTO;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node representing an OLAP member. The user object is replaced by an
 * OLAPMemberNameValueDTO holding the label and unique name of the member.
 * 
 */
public class OLAPMemberTreeNode extends DefaultTreeNode
{
	private String parentPath;

	/**
	 * Constructor.
	 */
	public OLAPMemberTreeNode() throws OLAPException
	{
		super();
		commonInit();
	}// OLAPMemberTreeNode
	
	
	/**
	 * Constructor that accepts a node name as a parameter. 
	 * 
	 * @param name
	 */
	public OLAPMemberTreeNode(final String name) throws OLAPException
	{
		super(name);
		commonInit();
	}// OLAPMemberTreeNode
	
	
	/**
	 * Constructor that accepts a mutable tree node as an argument.
	 * 
	 * @param me
	 */
    public OLAPMemberTreeNode(final DefaultMutableTreeNode me) throws OLAPException
    {
    	// The superclass constructor already calls the overridden populateChildren, so children
    	// are wrapped as OLAPMemberTreeNode before commonInit runs.
    	super(me);
    	commonInit();
    }// OLAPMemberTreeNode
	
	/**
	 * Constructor that accepts a DefaultMutableTreeNode and the user object 
	 * as arguments. 
	 * 
	 * @param me
	 * @param userObject
	 */
    public OLAPMemberTreeNode(final DefaultMutableTreeNode me, final Object userObject) throws OLAPException
    {
    	super (me, userObject);
    	commonInit();    	
   }// OLAPMemberTreeNode
    
    /**
     * Constructor that accepts an object as an argument. 
     * 
     * @param userObject
     * @param allowsChildren
     */
	public OLAPMemberTreeNode(final Object userObject, final boolean allowsChildren) throws OLAPException
	{
		super(userObject, allowsChildren);
		commonInit();
	}// OLAPMemberTreeNode
	
	private void commonInit()
		throws OLAPException
	{
		// Only metadata entities are converted. For any other user object, parentPath stays null.
		if (userObject instanceof MetadataEntityInterface)
		{
			final MetadataEntityInterface metadata = (MetadataEntityInterface)userObject;
			
			this.label = metadata.getLabel();
			this.name = metadata.getUniqueName();
			this.parentPath = "";
							
			final OLAPMemberNameValueDTO olapMemberValue = new OLAPMemberNameValueDTO();
			olapMemberValue.label = metadata.getLabel();
			olapMemberValue.uniqueName = metadata.getUniqueName();
			
			{
				// The metadata entity is replaced by a DTO holding just its label and unique name.
				setUserObject(olapMemberValue);
				
				// calculate the parentPath
				
				final List path = ValueProviderUtil.splitOLAPName(olapMemberValue.uniqueName);
				
				// The parts from the unique name are each bracketed and joined with dots. For
				// example, parts a, b and c give "[a].[b].[c]", and an empty list gives "".
				StringBuffer pp = new StringBuffer();
				for (Iterator iterator = path.iterator(); iterator.hasNext();)
				{
					String s = (String)iterator.next();
					pp.append("[").append(s).append("]");
					if (iterator.hasNext() == true)
					{
						pp.append(".");
					}// if
				}// for
	
				
				setParentPath(pp.toString());
			}
		}// if	
	
	}// commonInit
	
	
	public String getParentPath()
	{
		return parentPath;
	}// getParentPath
	
	public void setParentPath(final String parentPath)
	{
		this.parentPath = parentPath;
	}// setParentPath
	


    /**
     * Populates the child objects of this object. Called internally
     * only.
     * 
     * @return boolean
     */
	protected boolean populateChildren()
	{
		if (!_initialized)
		{
			children = new Vector<>();

			
			if (node != null)
			{
				node.getChildCount();
				
				Enumeration<DefaultMutableTreeNode> nodeChildren = node.children();

					for (Enumeration<DefaultMutableTreeNode> childEnum = nodeChildren; 
							childEnum.hasMoreElements(); )
						{
							DefaultMutableTreeNode child = childEnum.nextElement();
							try
							{
								// A child that fails with OLAPException is printed and skipped, so
								// childCount covers only the children that were added.
								OLAPMemberTreeNode copy = new OLAPMemberTreeNode(child);
								copy.setParent(this);
								children.add(copy);
							}
							catch (OLAPException ex)
							{
								ex.printStackTrace();
							}
							childCount = children.size();
						}// for
				}// if
		}// if
		
	    // Set even without a source node, so population is never retried.
	    _initialized = true;
	    
		return true;
	}// populateChildren

}// OLAPMemberTreeNode
