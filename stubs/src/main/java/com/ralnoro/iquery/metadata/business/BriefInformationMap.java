/* Stand-in for the platform type com.ralnoro.iquery.metadata.business.BriefInformationMap: written from the project's callers. */
package com.ralnoro.iquery.metadata.business;

public interface BriefInformationMap {
}
