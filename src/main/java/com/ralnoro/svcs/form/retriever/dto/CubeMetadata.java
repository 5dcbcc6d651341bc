/*
 * Carries the settings for one cube item in a query, along with the cube object it belongs to. The
 * getters and setters read and write their fields directly, with two exceptions: setting a format
 * also turns on formatted values, and the label falls back to the unique name.
 */
package com.ralnoro.svcs.form.retriever.dto;

import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.models.datasources.DataSourceInterface;
import com.ralnoro.storage.retriever.dto.MetadataItemInterface;
import com.ralnoro.storage.retriever.dto.QueryItemInterface;
import com.ralnoro.storage.retriever.dto.ValueDataType;

public class CubeMetadata implements QueryItemInterface, MetadataItemInterface {
	private Cube _cube;
	private String _uniqueName;
	private String _label;
	private ValueDataType _dataType;
	private String _format;
	private DataSourceInterface _dataSource;
	private ValueDataType _itemTypeToRetrieve;
	private boolean _isFormattedValues;
	private boolean _trimValues;
	private String _sortDirection;

	public CubeMetadata() {	
	}

	public String getUniqueName() {
		return _uniqueName;
	}

	public void setUniqueName(String name) {
		_uniqueName = name;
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
		// Giving a format switches formatted values on, but a later setIsFormattedValues(false)
		// turns them off again and keeps the format.
		setIsFormattedValues(true);
	}

	public DataSourceInterface getDataSource() {
		return _dataSource;
	}

	public void setDataSource(DataSourceInterface ds) {
		_dataSource = ds;
	}

	public String getLabel() {
		// With no label set, the unique name serves as the label; for example, a null label and
		// the name "Sales" yield "Sales".
		return _label != null ? _label : _uniqueName;
	}

	public ValueDataType getItemTypeToRetrieve() {
		return _itemTypeToRetrieve;
	}

	// Sets the item type to retrieve
	public void setDataSource(ValueDataType type) {
		// A ValueDataType argument selects this overload over setDataSource(DataSourceInterface),
		// so the value lands in the item type and not in the data source.
		_itemTypeToRetrieve = type;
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

	public String getSortDirection() {
		return _sortDirection;
	}

	public void setSortDirection(String direction) {
		_sortDirection = direction;
	}

	public void setCube(Cube c) {
		_cube = c;
	}

	public Cube getCube() {
		return _cube;
	}

	public void setLabel(String label) {
		_label = label;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy, so the cube and data source references are shared with the
		// original.
		CubeMetadata clone = (CubeMetadata)super.clone();
		return clone;
	}

	public boolean isSearchable() {
		return true;
	}

	public String getVrConfigId() {
		return null;
	}

	public void setVrConfigId(String id) {
	}
}
