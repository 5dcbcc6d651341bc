/* Stand-in for the platform's reference to the repository object behind a business model. */
package com.ralnoro.iquery.metadata.business;

public interface ReferenceInfo {
    String getPersistentLocation();
}
