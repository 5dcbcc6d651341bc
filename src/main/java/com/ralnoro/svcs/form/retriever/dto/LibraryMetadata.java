/*
 * Holds a library's name, type, libref and path as four independent string fields. Nothing is
 * validated or derived, and each getter returns null until its setter has been called.
 */
package com.ralnoro.svcs.form.retriever.dto;

public class LibraryMetadata {
	private String _name;
	private String _type;
	private String _libref;
	private String _path;
	
	public void setName(String libraryName) {
		_name = libraryName;
	}
	
	public String getName() {
		return _name;
	}

	public void setType(String libraryType) {
		_type = libraryType;
	}

	public String getType() {
		return _type;
	}

	public void setLibref(String libraryRef) {
		_libref = libraryRef;
	}
	
	public String getLibref() {
		return _libref;
	}

	public void setPath(String location) {
		_path = location;
	}

	public String getPath() {
		return _path;
	}
}
