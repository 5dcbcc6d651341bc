/* Stand-in for the expression of a data item that names a measure of a cube. */
package com.ralnoro.iquery.metadata.physical.oma;

import com.ralnoro.iquery.metadata.expr.ExpressionInterface;
import com.ralnoro.iquery.metadata.physical.OlapItem;

public final class OMAMeasure implements OlapItem, ExpressionInterface {
    private static final String MEASURES_DIMENSION = "[Measures]";

    private final String uniqueName;
    private final int expressionType;

    /**
     * @param uniqueName the measure's unique name, such as [Measures].[Amount]
     * @param expressionType the type of its values
     */
    public OMAMeasure(String uniqueName, int expressionType) {
        this.uniqueName = uniqueName;
        this.expressionType = expressionType;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDimensionName() {
        return MEASURES_DIMENSION;
    }

    public int getExpressionType() {
        return expressionType;
    }
}
