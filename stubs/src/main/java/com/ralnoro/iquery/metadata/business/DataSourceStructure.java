/* Stand-in for the structure of an information map's data source: relational or OLAP. */
package com.ralnoro.iquery.metadata.business;

public interface DataSourceStructure {
    boolean isOLAP();
}
