package com.ralnoro.svcs.form.retriever;

import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.util.log.CommonLoggerInterface;
import com.ralnoro.util.log.LoggerRepository2;
import com.ralnoro.util.log.fs.ServicesLogFactory;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Provides a default implementation for tree nodes. Contains all of the methods
 * needed for a default implementation of a tree node. These methods should be
 * used to simplify the process of creating default tree nodes for registered tree
 * node providers. 
 * 
 */
public class DefaultTreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;

	/**
	 * The source node whose children are wrapped. It is null for the name-only and user-object
	 * constructors, and then population yields no children.
	 */
	protected MutableTreeNode node;
	
	public String name;
	public String label;
	
	protected int childCount;
	protected boolean _initialized;
	
	
	/**
	 * Constructor.
	 */
	public DefaultTreeNode()
	{
		// Wraps a fresh "Root Node" that has no children, so this node starts initialized and
		// empty.
		this(new DefaultMutableTreeNode("Root Node"));
	}// DefaultTreeNode
	
	
	/**
	 * Constructor that accepts a node name as a parameter. 
	 * 
	 * @param name
	 */
	public DefaultTreeNode(final String name)
	{
		this.name = name;
	}// DefaultTreeNode
	
	

	/**
	 * Constructor that accepts a mutable tree node as an argument.
	 * 
	 * @param me
	 */
    public DefaultTreeNode(final DefaultMutableTreeNode me)
    {
    	// The name comes from the source node's toString. The label is only copied when the source
    	// is itself a DefaultTreeNode.
    	this.node = me;
    	this.name = node.toString();
    	if (me instanceof DefaultTreeNode)
    	{
    		this.label = ((DefaultTreeNode)me).getLabel();
    		
    	}
    	
     	// may be null
    	this.setUserObject(me.getUserObject());
    	
    	// Population recurses through the children's constructors, so the whole subtree below the
    	// source is copied here at once.
    	populateChildren();    	
    }// DefaultTreeNode
	
	/**
	 * Constructor that accepts a DefaultMutableTreeNode and the user object 
	 * as arguments. 
	 * 
	 * @param me
	 * @param userObject
	 */
    public DefaultTreeNode(final DefaultMutableTreeNode me, final Object userObject)
    {
    	this.node = me;
    	this.name = node.toString();
    	if (me instanceof DefaultTreeNode)
    	{
    		this.label = ((DefaultTreeNode)me).getLabel();
    	}// if
     	// may be null
    	this.setUserObject(userObject);
    	
    	populateChildren();    	
   }// DefaultTreeNode
    
    /**
     * Constructor that accepts an object as an argument. 
     * 
     * @param userObject
     * @param allowsChildren
     */
	public DefaultTreeNode(final Object userObject, final boolean allowsChildren)
	{
		super(userObject, allowsChildren);
		setUserObject(userObject);
		
		if (userObject instanceof QueryItemInterface)
		{
			this.name = ((QueryItemInterface)userObject).getUniqueName();
			this.label = ((QueryItemInterface)userObject).getLabel();
		}
		
        // A node without children is marked initialized, so no population ever runs. Its children
        // vector stays null and getChildren returns null.
        if (!allowsChildren)
        {
            _initialized = true;
        }
	}// DefaultTreeNode
	
	/**
	 * Returns an unsorted vector of the child objects to this object.
	 * 
	 * @return Vector<TreeNode>
	 */
	public Vector<TreeNode> getChildren()
	{
		// Population runs at most once. After that the current vector is returned as is.
		if (!_initialized)
		{
			populateChildren();
		}// if
		return children;
	}// getChildren
	
	/**
	 * Sets the child objects, replacing any current objects.
	 * 
	 * @param c
	 */
	public void setChildren(Vector<TreeNode> c)
	{
		// Marking the node initialized keeps a later populateChildren from replacing the supplied
		// vector.
		children = c;
		_initialized = true;
	}// setChildren
	
	/**
	 * Returns the name of this object, in particular, the toString() string.
	 * 
	 * @return String
	 */
	public String getName()
	{
		return name;
	}// getName
	

    /**
     * Sets the name of this object, in particular, the toString() string.
     * 
     * @param n
     */
	public void setName(String n)
	{
		name = n;
	}
    	
	/**
	 * Returns the user facing label
	 * 
	 * @return String
	 */
	public String getLabel()
	{
		// Falls back to the name when no label was set.
		return label == null?name:label;
	}// getLabel
	

    /**
     * Sets the user facing label.
     * 
     * @param n
     */
	public void setLabel(String n)
	{
		label = n;
	}

    /**
     * Populates the child objects of this object. Called internally
     * only.
     * 
     * @return boolean
     */
	protected boolean populateChildren()
	{
		// Guarded by the flag, so a repeated call leaves existing children untouched.
		if (!_initialized)
		{
			children = new Vector<TreeNode>();
			
			if (node != null)
			{
				node.getChildCount();
				Enumeration<DefaultMutableTreeNode> nodeChildren = node.children();
				for (Enumeration<DefaultMutableTreeNode> childEnum = nodeChildren; 
						childEnum.hasMoreElements(); )
					{
						DefaultMutableTreeNode child = childEnum.nextElement();
						// Each child of the source is wrapped in a new DefaultTreeNode, which
						// copies its own subtree in turn, and gets this node as its parent.
						DefaultTreeNode copy = new DefaultTreeNode(child);
						copy.setParent(this);
						children.add(copy);
						childCount = children.size();
					}// for
			}// if
		}// if
		
	    // Set even when there is no source node, so an empty result is final.
	    _initialized = true;
	    
		return true;
	}// populateChildren

	/**
	 * Returns the name of the object.
	 * 
	 * @return String
	*/
	public String toString()
	{
		return name;
	}// toString
	
    /**
     * Returns an enumeration of the child objects of this object.
     * 
     * @return Enumeration
     */	
	public Enumeration<TreeNode> children()
	{
		if (!_initialized)
        {
            populateChildren();
        }
        return super.children();
	}// children

    /**
     * Returns the child object at the index specified.
     * 
     * @param childIndex index of the child object to return.
     * 
     * @return Object
     */	

	public TreeNode getChildAt(int childIndex)
	{
        if (!_initialized)
        {
        	populateChildren();
        }
        
        return super.getChildAt(childIndex);
    }// getChildAt


    /**
     * Returns the number of child objects.
     * 
     * @return int
     */
	public int getChildCount()
	{
        if (!_initialized)
        {
            populateChildren();
        }
        
        return super.getChildCount();
    }// getChildCount
	
	private CommonLoggerInterface _logger = null;
	private CommonLoggerInterface getLogger()
	{
		if (_logger == null)
		{
			_logger = LoggerRepository2.getLogger(
					MetadataValueRetriever.class.getPackage().getName(), 
					new ServicesLogFactory());
		}// if
		return _logger;
	}// getLogger
	
	
}// DefaultTreeNode
