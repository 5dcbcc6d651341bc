/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.InformationMap: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

import java.lang.reflect.GenericDeclaration;
import java.util.List;

public interface InformationMap extends BusinessModel {
    String getLabel();

    List getObjects(boolean p0, GenericDeclaration p1);

    MapFolder getRootMapFolder();
}
