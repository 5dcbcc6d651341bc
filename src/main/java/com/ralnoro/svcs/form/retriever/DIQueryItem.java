package com.ralnoro.svcs.form.retriever;

import com.ralnoro.iquery.metadata.InvalidIDException;
import com.ralnoro.iquery.metadata.business.DataItem;
import com.ralnoro.iquery.metadata.business.DataItemActionType;
import com.ralnoro.iquery.metadata.business.StructureOfDataItem;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.storage.retriever.dto.QueryItem;
import com.ralnoro.storage.retriever.dto.ValueDataType;
import com.ralnoro.util.xmlpersist.AttributesProvider;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;

import java.util.prefs.BackingStoreException;

import org.w3c.dom.Element;

/**
 *
 * A wrapper for the server side information about a business item used to
 * create the QueryDataItem used by the retriever service. 
 *
 */
public class DIQueryItem extends QueryItem
{
	private static final long serialVersionUID = 1L;

	public static String CATEGORY = "Category";
	public static String MEASURE = "Measure";
	
    private String _classification;
	
	/**
	 * Constructor
	 */
	public DIQueryItem()
	{
		super();
	}//DIQueryItem
	
	/**
	 * @see QueryItem
	 * @param ds
	 * @param di
	 */
	public DIQueryItem(DataSourceInterface ds, DataItem di)
	{
		super();
		setDataSource(ds);
		try
		{
			// If the ID is invalid, the stack trace is printed and the unique name is left unset.
			// Construction still continues.
			setUniqueName(di.getID());
		}// try
		catch (InvalidIDException e)
		{
			e.printStackTrace();
		}// catch
		setLabel(di.getLabel());
		setFormat(di.getFormat());
		setDataType(di);
		setClassification(di);
	}// DIQueryItem
	
    public String getClassification()
    {
    	return _classification;
    }// getClassification
    
    public void setClassification(final String type)
    {
    	_classification = type;
    }// setClassification
		
	/**
	 * Refreshes type and classification from a data item. Data source, unique name, label and
	 * format are left as they are.
	 */
	void setDataItem(DataItem di)
	{
		setDataType(di);
		setClassification(di);
	}// setDataItem
	
	/**
	 * The expression type is mapped as 2 to NUMBER, 4 to DATE, 5 to TIME and 6 to TIME_STAMP. Any
	 * other value becomes STRING.
	 */
	private void setDataType(final DataItem di)
	{
		//by default, all of these are strings
		final int type = di.getExpressionType();
	
		if (type == 2)
		{
			super.setDataType(ValueDataType.NUMBER);
		}// if
		else if (type == 4)
		{
			super.setDataType(ValueDataType.DATE);
		}// if
		else if (type == 5)
		{
			super.setDataType(ValueDataType.TIME);
		}// if
		else if (type == 6)
		{
			super.setDataType(ValueDataType.TIME_STAMP);
		}// if
		else
		{
			super.setDataType(ValueDataType.STRING);
		}// else			
	}// setDataType

	/**
	 * A null item stays Category. Measure needs both column structure and aggregate usage; either
	 * one alone keeps Category.
	 */
	private void setClassification(DataItem di)
	{
		//by default, all of these are Category
		//dimensions, but if isColumn and isAggregate, 
		//make it a Measure
		this.setClassification(CATEGORY);
		if (di != null)
		{
			if ((di.getStructure() == StructureOfDataItem.STRUCTURE_COLUMN) 
				&& (di.getUsage() == DataItemActionType.USAGE_AGGREGATE))
			{
				setClassification(MEASURE);
			}// if
		}// if
	}// setClassification

	/**
	 * Returns a duplicate of the object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		final DIQueryItem clone = (DIQueryItem)super.clone();
		

		// Classification is copied explicitly after the superclass clone.
		clone.setClassification(getClassification());		
				
		return clone;
	}// clone
	

//
// update persistent stored state
//
	@Override
    public void consumeAttributes(final AttributesProvider provider)
    {
        super.consumeAttributes(provider);
        
        // Uses the same "classification" attribute name that writeDefinition writes. Both must
        // change together.
        setClassification(provider.consumeAttr("classification"));
    }// consumeAttributes


//
// write the definition to persistent store 
//

	@Override
    protected void writeDefinition(final Element element, 
    	final PromptsWritingContext writingContext)
		throws BackingStoreException
    {
        super.writeDefinition(element, writingContext);
        
        // Paired with consumeAttributes, which reads this attribute back.
        XmlUtil.setAttr(element, "classification", getClassification());
    }

	
	
}// DIQueryItem
