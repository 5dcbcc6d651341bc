package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.MapFolder;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node representing the contents of a MapFolder for
 * representation as a JTree.
 * 
 */
public class MapFolderNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 1L;

	private MapFolder folder; 
	protected int childCount;
	protected boolean _initialized = false;
    protected String name;

	
	public MapFolderNode(MapFolder folder)
	{
		this.folder = folder;
        this.name = folder.getLabel();
        // without a query item: a folder item with no data source, which the items and subfolders take
        setUserObject(new QueryItem(null, name));

        // Population runs in the constructor. Subfolders are built recursively, so the whole
        // folder hierarchy is loaded here.
        populateChildren();
	}// MapFolderNode
	
	public MapFolderNode(MapFolder folder, String label)
	{
		this.folder = folder;
        this.name = label;
        setUserObject(new QueryItem(null, label));

        populateChildren();
	}// MapFolderNode
	

	public MapFolderNode(MapFolder folder, QueryItem qi, String label)
	{
		this.folder = folder;
        this.name = label;
        
        setUserObject(qi);
        
        populateChildren();
	}// MapFolderNode
	
	public String toString()
	{
		return name;
	}// toString
	
	
	public int getChildCount()
	{
		// Only counts children when the node is uninitialized. Otherwise it returns the count
		// cached by populateChildren.
		if (!_initialized)
		{
			populateChildren();
			childCount = children.size();
	
		}// if
		
		
		return childCount;
	}// getChildCount

	
	public boolean isLeaf()
	{
		return getChildCount() <= 0;
	}// isLeaf
	
	
	public TreeNode getParent()
	{
		return super.getParent();
	}// getParen
	
	public TreeNode getChildAt(int index)
	{
		if (!_initialized)
		{
			populateChildren();
		}// if
		
		return super.getChildAt(index);
	}// getChildAt
    

	
	// adds the data items of the folder first, then a node for each subfolder
	protected synchronized boolean populateChildren()
	{
		// Existing children are kept. Items and subfolders are appended to them.
		if (children == null)
		{
			children = new Vector<>();
			
		}// if
		
		// With a null folder the node stays uninitialized, returns false and has no children.
		if (folder != null)
		{
			List<DataItem>items = folder.getItems(DataItem.class);
			
			
			if (items != null)
			{
				Iterator<DataItem> iterator = items.iterator();
				while(iterator.hasNext())
				{
					DataItem di = iterator.next();
	
					// Measures and data items that cannot be used in a query get no node.
					if ((di.getStructure() == StructureOfDataItem.STRUCTURE_MEASURE) || (di.isUsableInQuery() == false))
					{
						// skip measures and items not usable in a query
						continue;
					}// if
					
					DIQueryItem qi = null;
	
					// Every item takes its data source from this node's user object.
					qi = new DIQueryItem(getUserObject().getDataSource(), di);
					
					// Item nodes do not allow children, so they never populate.
					DefaultTreeNode child = new DefaultTreeNode(qi, false);
					
					child.setParent(this);
					children.add(child);
						
				}// while
			}// if

			
			// Subfolders come after all data items. Each gets a QueryItem carrying this node's
			// data source and the subfolder's label.
			for (MapFolder mapFolder : folder.getSubfolders())
			{
				QueryItem qi = new QueryItem(getUserObject().getDataSource(), mapFolder.getLabel());
				MapFolderNode subfolderNode = new MapFolderNode(mapFolder, qi, qi.getLabel());
				subfolderNode.setParent(this);
				children.add(subfolderNode);
			}// for
			
			// The cached count covers both item nodes and subfolder nodes.
			childCount = children.size();
            
	        _initialized = true;
		}// if
	    
		return _initialized;
	}// populateChildren

	protected void createDummyNode(String name) 
	{
	    this.name = name;
	    childCount = 0;
	}// createDummyNode
	
	/**
	 * @return Returns the userObject.
	 */
	public QueryItemInterface getUserObject()
	{
		return (QueryItemInterface)super.getUserObject();
	}// QueryItemInterface
	
	/**
	 * @param queryItem The userObject to set.
	 */
	public void setUserObject(final QueryItemInterface queryItem)
	{
		// Changes the passed item in place to FOLDER. Only calls typed as QueryItemInterface reach
		// this overload.
		queryItem.setDataType(ValueDataType.FOLDER);
		super.setUserObject(queryItem);
	}// setUserObject
	
}// MapFolderNode
