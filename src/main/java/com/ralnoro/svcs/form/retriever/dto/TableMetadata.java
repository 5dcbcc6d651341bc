/*
 * Describes a table by its name, location, value type, data source and item type to retrieve, each
 * stored through a simple setter. Cloning gives the copy its own data source object when one is
 * set.
 */
package com.ralnoro.svcs.form.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;

public class TableMetadata implements MetadataItemInterface {
	private String _location;
	private DataSourceInterface _dataSource;
	private String _name;
	private ValueDataType _type;
	private ValueDataType _itemTypeToRetrieve;
	
	public static void main(String[] args) {
	}
	
	public String getName() {
		return _name;
	}
	
	public void setName(String name) {
		_name = name;
	}

	public String getLocation() {
		return _location;
	}

	public void setLocation(String tablePath) {
		_location = tablePath;
	}

	public void setType(ValueDataType type) {
		_type = type;
	}

	public ValueDataType getType() {
		return _type;
	}

	public DataSourceInterface getDataSource() {
		return _dataSource;
	}

	public void setDataSource(DataSourceInterface ds) {
		_dataSource = ds;
	}

	public ValueDataType getItemTypeToRetrieve() {
		return _itemTypeToRetrieve;
	}

	/**
	 * Writes the field that getItemTypeToRetrieve returns, despite the shorter setter name.
	 */
	public void setItemToRetrieve(ValueDataType type) {
		_itemTypeToRetrieve = type;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		TableMetadata clone = (TableMetadata)super.clone();
		// super.clone leaves the data source reference shared, so it is swapped for the data
		// source's own clone; a null data source stays null in the copy.
		DataSourceInterface ds = getDataSource();
		if(ds != null) {
			clone.setDataSource((DataSourceInterface)ds.clone());
		}
		clone.setItemToRetrieve(getItemTypeToRetrieve());
		return clone;
	}
}
