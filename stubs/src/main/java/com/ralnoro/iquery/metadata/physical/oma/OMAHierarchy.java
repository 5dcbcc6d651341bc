/* Stand-in for the platform type com.ralnoro.iquery.metadata.physical.oma.OMAHierarchy: the expression
   of a data item that names a hierarchy of a cube. */
package com.ralnoro.iquery.metadata.physical.oma;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.physical.Hierarchy;
import com.ralnoro.iquery.metadata.physical.OlapItem;

public final class OMAHierarchy implements Hierarchy, OlapItem, ExpressionInterface {
    private final String hierarchyUniqueName;
    private final String dimensionName;
    private final int expressionType;

    /**
     * @param hierarchyUniqueName the hierarchy's unique name, such as [Geography]
     * @param dimensionName the unique name of its dimension
     * @param expressionType the type of its values (members are named, so character)
     */
    public OMAHierarchy(String hierarchyUniqueName, String dimensionName, int expressionType) {
        this.hierarchyUniqueName = hierarchyUniqueName;
        this.dimensionName = dimensionName;
        this.expressionType = expressionType;
    }

    public String getHierarchyUniqueName() {
        return hierarchyUniqueName;
    }

    public String getUniqueName() {
        return hierarchyUniqueName;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public int getExpressionType() {
        return expressionType;
    }
}
