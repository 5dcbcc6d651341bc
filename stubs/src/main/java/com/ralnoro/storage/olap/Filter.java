/* Stand-in for com.ralnoro.storage.olap.Filter: what to look up in OLAP metadata. */
package com.ralnoro.storage.olap;

/**
 * Names a cube and a hierarchy or level in it. A hierarchy is named by its unique name or by its
 * plain name; without a cube name every cube is searched.
 */
public class Filter {
    private String cubeName;
    private String hierarchyName;
    private String uniqueHierarchyName;
    private String uniqueLevelName;

    public Filter() {
    }

    public String getCubeName() {
        return cubeName;
    }

    public void setCubeName(String cubeName) {
        this.cubeName = cubeName;
    }

    public String getHierarchyName() {
        return hierarchyName;
    }

    public void setHierarchyName(String hierarchyName) {
        this.hierarchyName = hierarchyName;
    }

    public String getUniqueHierarchyName() {
        return uniqueHierarchyName;
    }

    public void setUniqueHierarchyName(String uniqueHierarchyName) {
        this.uniqueHierarchyName = uniqueHierarchyName;
    }

    public String getUniqueLevelName() {
        return uniqueLevelName;
    }

    public void setUniqueLevelName(String uniqueLevelName) {
        this.uniqueLevelName = uniqueLevelName;
    }

    @Override
    public String toString() {
        return "cube " + cubeName + ", hierarchy " + (uniqueHierarchyName != null ? uniqueHierarchyName : hierarchyName)
                + (uniqueLevelName != null ? ", level " + uniqueLevelName : "");
    }
}
