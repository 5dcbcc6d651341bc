/*
 * Holds one column's query and display settings as a plain bean: name, value type, format, data
 * source, sort direction, label, and the trim and formatting flags. The two-argument constructor
 * fills only the data source and unique name, so every other field stays null or false until its
 * setter runs.
 */
package com.ralnoro.svcs.form.retriever.dto;

import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;

public class ColumnMetadata implements QueryItemInterface, MetadataItemInterface {
	private String _uniqueName;
	private ValueDataType _dataType;
	private String _format;
	private DataSourceInterface _dataSource;
	private ValueDataType _itemTypeToRetrieve;
	private boolean _isFormattedValues;
	private boolean _trimValues;
	private String _sortDirection;
	private String _label;
	
	public ColumnMetadata() {
	}
	
	public ColumnMetadata(DataSourceInterface ds, String uniqueName) {
		_dataSource = ds;
		_uniqueName = uniqueName;
	}
	
	public String getUniqueName() {
		return _uniqueName;
	}

	public void setUniqueName(String name) {
		_uniqueName = name;
	}

	public boolean isFormattedValues() {
		return _isFormattedValues;
	}

	public void setIsFormattedValues(boolean flag) {
		_isFormattedValues = flag;
	}

	public boolean getTrimValues() {
		return _trimValues;
	}

	public void setTrimValues(boolean trim) {
		_trimValues = trim;
	}

	public ValueDataType getDataType() {
		return _dataType;
	}

	public void setDataType(ValueDataType dataType) {
		_dataType = dataType;
	}

	public String getFormat() {
		return _format;
	}

	public void setFormat(String format) {
		_format = format;
	}

	public DataSourceInterface getDataSource() {
		return _dataSource;
	}

	public void setDataSource(DataSourceInterface ds) {
		_dataSource = ds;
	}

	/**
	 * Returns null when no label was set; unlike the cube item, there is no fallback to the unique
	 * name.
	 */
	public String getLabel() {
		return _label;
	}

	public void setLabel(String label) {
		_label = label;
	}

	public ValueDataType getItemTypeToRetrieve() {
		return _itemTypeToRetrieve;
	}

	public void setItemTypeToRetrieve(ValueDataType type) {
		_itemTypeToRetrieve = type;
	}

	public String getSortDirection() {
		return _sortDirection;
	}

	public void setSortDirection(String direction) {
		_sortDirection = direction;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies each field as it stands, so the copy shares the same data source
		// object as the original.
		ColumnMetadata clone = (ColumnMetadata)super.clone();
		// Dont need to clone anything.
		return clone;
	}

	/**
	 * Always true, so every column reports itself as searchable.
	 */
	public boolean isSearchable() {
		return true;
	}

	/**
	 * Always null, because setVrConfigId below discards its argument and no id is ever stored.
	 */
	public String getVrConfigId() {
		return null;
	}

	public void setVrConfigId(String id) {
	}
}
