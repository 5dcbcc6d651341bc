/* Stand-in for the platform's browse result: the id and smart type of a repository object. */
package com.ralnoro.services.information.browse;

public class BrowseMetadata {
    private final String reposId;
    private final String smartType;

    public BrowseMetadata(String reposId, String smartType) {
        this.reposId = reposId;
        this.smartType = smartType;
    }

    public String getReposId() {
        return reposId;
    }

    public String getSmartType() {
        return smartType;
    }
}
