/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.Level: an OLAP level an
   expression names; the stand-in's maps name hierarchies only (callers only test for it). */
package com.ralnoro.iquery.metadata.physical;

public interface Level extends OlapItem {
}
