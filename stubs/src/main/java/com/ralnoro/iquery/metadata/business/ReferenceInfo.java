/* Stand-in for the platform's reference to the repository object behind a business model. */
package com.ralnoro.iquery.metadata.business;

public final class ReferenceInfo {
    private final String persistentLocation;

    ReferenceInfo(String persistentLocation) {
        this.persistentLocation = persistentLocation;
    }

    /** The repository path of the object, such as /Shared Data/Maps/Orders(InformationMap). */
    public String getPersistentLocation() {
        return persistentLocation;
    }
}
